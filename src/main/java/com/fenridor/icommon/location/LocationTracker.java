/*
 * Turns a pluggable LocationSource, or a generated test provider, into one shared RxJava stream of
 * WFTLocation fixes that any number of subscribers can join. Callers set a source, then start,
 * then subscribe. stop ends the stream. A start method builds a cold observable whose subscribe
 * body registers with the source and whose teardown unregisters it. It makes the stream hot with
 * replay(1) and connects at once. Every emitted fix must have coordinates and be under five
 * minutes old, and it is stored as lastLocation first. A manual location is held apart from the
 * stream.
 */
package com.fenridor.icommon.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.jsondata.enumtype.LocationType;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.rx.IntervalSubscriber;
import com.fenridor.icommon.rx.Timers;

import org.pmw.tinylog.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.observables.ConnectableObservable;
import rx.subscriptions.Subscriptions;

public class LocationTracker {
    private boolean initialized = false;
    private LocationSource source;
    /**
     * Connectable stream that replays the latest fix to each new subscriber; it stays set after
     * stop.
     */
    private ConnectableObservable<WFTLocation> locationObservable;
    /**
     * Connection handle from connect(); non-null means a stream is running, which start uses as
     * its guard.
     */
    private Subscription subscription;

    private WFTLocation manualLocation = null;
    /**
     * Written just before each emission, so getLastLocation matches what subscribers last received
     * while it is still fresh.
     */
    private WFTLocation lastLocation = null;

    private static LocationTracker instance;

    /**
     * Test-provider name; any earlier provider with this name is removed before it is added again.
     */
    private static final String MOCK_PROVIDER_NAME = "my_mock_location_provider";
    private Subscription mockSubscription;
    private LocationListener mockListener;

    public void setManualLocation(double lat, double lng, String poi) {
        manualLocation = new WFTLocation();
        manualLocation.setLatitude(lat);
        manualLocation.setLongitude(lng);
        manualLocation.setPoi(poi);
    }

    private LocationTracker() {
        initialized = false;
    }

    /**
     * Lazily created on first call; all callers share this one tracker and its fields.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    public void setSource(LocationSource source) {
        this.source = source;
    }

    /**
     * Returns null both when none is set and when the stored one lacks coordinates.
     */
    public WFTLocation getManualLocation() {
        if (manualLocation != null && manualLocation.hasCoordinates()) {
            return manualLocation;
        }
        else {
            return null;
        }
    }

    public void clearManualLocation() {
        manualLocation = null;
    }

    /**
     * setSource must have been called, since startUpdates, getLocation and stopUpdates all go
     * through source. The OnSubscribe body and the emissions run on the main thread.
     */
    private void startLbsLocation(final Context context, final int interval) {
        locationObservable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeLocation((Subscriber<? super WFTLocation>)o);
            }

            public void subscribeLocation(final Subscriber<? super WFTLocation> subscriber) {

                try {
                    Logger.info("lbs started");
                    // Fixes pushed by the source are dropped when null, lacking coordinates or
                    // stale.
                    source.startUpdates(context, interval, new LocationCallback() {
                        @Override
                        public void onLocation(WFTLocation location) {
                            if (location != null && isValid(location)) {
                                lastLocation = location;
                                subscriber.onNext(location);
                            }
                        }
                    });

                    // Also emits the source's current fix at once, so subscribers need not wait
                    // for the first callback.
                    WFTLocation location = getSourceLocation();
                    if (location != null && isValid(location)) {
                        lastLocation = location;
                        subscriber.onNext(location);
                    }
                }
                catch (Exception e) {
                    // A failure to start goes to the subscribers' onError. The teardown below is
                    // still registered.
                    subscriber.onError(e);
                }

                // Runs when the upstream is unsubscribed, which happens when stop disconnects the
                // connection.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        Logger.info("lbs stopped");
                        source.stopUpdates();
                    }
                }));
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .replay(1);
        // connect() runs the subscribe body right away, so the source starts even before anyone
        // subscribes.
        subscription = locationObservable.connect();
    }

    /**
     * Builds the same kind of stream from a test provider. A timer moves a point and pushes it
     * into LocationManager, which hands it back to mockListener, which emits it typed MOCK.
     */
    private void startMockLocation(final Context context, final int interval) {
        locationObservable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeLocation((Subscriber<? super WFTLocation>)o);
            }

            public void subscribeLocation(final Subscriber<? super WFTLocation> subscriber) {
                try {
                    Logger.info("mock location started (mock)");
                    final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager.getProvider(MOCK_PROVIDER_NAME) != null) {
                        locationManager.removeTestProvider(MOCK_PROVIDER_NAME);
                    }
                    locationManager.addTestProvider(MOCK_PROVIDER_NAME, false, false, false, false, false, false, false, 1, 1);
                    locationManager.setTestProviderEnabled(MOCK_PROVIDER_NAME, true);
                    final Location location = new Location(MOCK_PROVIDER_NAME);
                    // Fixed starting point; each tick then moves it randomly.
                    location.setLatitude(31.199217);
                    location.setLongitude(121.447934);
                    mockSubscription = Timers.startInterval(interval, new IntervalSubscriber() {
                        @Override
                        @TargetApi(17)
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        @TargetApi(17)
                        public void onTick(Long aLong) {
                            Logger.info("mock location timer ret " + aLong);
                            // Randomize the longitude and latitude
                            location.setLatitude(location.getLatitude() + (CommonUtils.random() - 0.5) / 100.0);
                            location.setLongitude(location.getLongitude() + (CommonUtils.random() - 0.5) / 100.0);
                            location.setTime(System.currentTimeMillis());
                            location.setAccuracy(5.0f);
                            // setTestProviderLocation rejects a location that is incomplete; from
                            // API 17, completeness includes elapsed realtime, so it is set only
                            // there.
                            if (CommonUtils.getSdkInt() >= 17) {
                                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                            }
                            locationManager.setTestProviderLocation(MOCK_PROVIDER_NAME, location);
                        }
                    });

                    mockListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            Logger.info("mock location: "+location);
                            WFTLocation newLocation = new WFTLocation(location);
                            newLocation.setPoi(null);
                            newLocation.setTime(location.getTime());
                            newLocation.setType(LocationType.MOCK);
                            if (isValid(newLocation)) {
                                lastLocation = newLocation;
                                subscriber.onNext(newLocation);
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    };

                    // interval is the minimum time in milliseconds between updates. 10 is the
                    // minimum move in metres.
                    locationManager.requestLocationUpdates(MOCK_PROVIDER_NAME, interval, 10, mockListener);
                }
                catch (Exception e) {
                    subscriber.onError(e);
                }

                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        Logger.info("mock location stopped (mock)");
                        if (mockSubscription != null) {
                            Timers.unsubscribeQuietly(mockSubscription);
                        }
                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // The provider is disabled and removed only if the listener was created,
                        // meaning setup got that far.
                        if (mockListener != null) {
                            locationManager.removeUpdates(mockListener);
                            if (locationManager.getProvider(MOCK_PROVIDER_NAME) != null) {
                                locationManager.setTestProviderEnabled(MOCK_PROVIDER_NAME, false);
                                locationManager.removeTestProvider(MOCK_PROVIDER_NAME);
                            }
                        }
                    }
                }));
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .share()
        .replay(1);
        subscription = locationObservable.connect();
    }

    // Start updates.
    public void start(Context context, int interval) {
        // A second start before stop is ignored, even with a different interval.
        if (subscription == null) {
            // The closures keep this context for the life of the stream, so the application
            // context is passed and not the caller's.
            startLbsLocation(context.getApplicationContext(), interval);
        }
    }

    // Stop updates.
    public void stop() {
        Logger.info("stop location listener");
        // Disconnecting triggers the teardown action, which stops the source or the test provider.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clearing the handle lets a later start build a new stream.
        subscription = null;
    }

    // Add additional Subscribers for location updates.
    public Subscription subscribe(LocationSubscriber subscriber) {
        // Returns null if start was never called. New subscribers receive the cached latest fix
        // immediately.
        if (locationObservable != null) {
            return locationObservable.subscribe(subscriber);
        }
        else {
            return null;
        }
    }

    // Cancel a location subscription
    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // Return the current location.
    private WFTLocation getSourceLocation() {
        return source.getLocation();
    }

    // Return the most recently obtained location, or null if it is missing or no longer valid.
    public WFTLocation getLastLocation() {
        // Freshness is checked again on each read, so a stored fix turns into null once it is over
        // five minutes old.
        if (isValid(lastLocation))
            return lastLocation;
        else
            return null;
    }

    private boolean isValid(WFTLocation location) {
        return location != null
                && location.hasCoordinates()
                && isFresh(location);
    }

    private boolean isFresh(WFTLocation location) {
        Logger.info("checkTimeValidation: "+System.currentTimeMillis()+" "+location.getTime());
        // 5*60*1000 = 300000 ms. A fix 200000 ms old passes and one 400000 ms old fails. A time
        // stamp in the future gives a negative difference and passes.
        return System.currentTimeMillis() - location.getTime() <= 5*60*1000;
    }

}
