/*
 * Drives captive-portal sign-in for the Wi-Fi client: it probes connectivity, finds the portal
 * redirection URL, fetches the portal's WISPr-style XML reply listing login, password and logoff
 * URLs, and then posts credentials or a password request. wisprLogin and wisprGetPassword first
 * check the current interface. Only when that check emits nothing do they run
 * wisprRedirectRequest, then wisprProtocolUrlRequest, then wisprLoginRequest or
 * wisprGetPasswordRequest on the io scheduler, delivering results to callbacks on the Android main
 * thread. Failures, and some successes, travel as WisprReturn throwables; wisprOnErrorResumeNext
 * turns the success-carrying ones back into emissions. The singleton keeps the detected ISP, the
 * logoff URL and the site ID in fields shared across these flows, and persists the last two
 * through DeviceHelper so logOff and a new process can reuse them.
 */
package com.fenridor.icommon.wifimanager;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.fenridor.icommon.net.PingManager;
import com.fenridor.icommon.net.ResultSubscriber;
import com.fenridor.icommon.net.PingResult;
import com.fenridor.icommon.net.ErrorReporter;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.jsondata.enumtype.UsageType;
import com.fenridor.icommon.jsondata.enumtype.WisprErrorType;
import com.fenridor.icommon.jsondata.site.SiteIDStorage;
import com.fenridor.icommon.jsondata.usageinfo.InfoObject;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.icommon.api.ApiConfig;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.wifimanager.data.WisprReplySimple;
import com.fenridor.icommon.wifimanager.data.WisprReturn;
import com.fenridor.icommon.xml.CTNetPasswordReply;
import com.fenridor.icommon.xml.WisprReplyRoot;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single shared instance reached through instance(); the login, password and logoff flows all read
 * and overwrite the same m_isp, m_logoffUrl and m_currentSiteID fields, so the values seen by one
 * flow are whatever the latest flow left there.
 */
public class WifiAuth {
    //----------------------------------------------------------------------------------------------
    // Static Attributes
    //----------------------------------------------------------------------------------------------
    private static final ArrayList<String> INTERNAL_SSID = new ArrayList<String>() {
        {
            add("portal-test");
            add("IGD-test");
            add("WiredSSID");
        }
    };

    /**
     * SSIDs classified as FENRIDOR; getWifiBySSID checks this list before INTERNAL_SSID, so a name
     * present in both would count as FENRIDOR.
     */
    private static final ArrayList<String> ICQ_SSID = new ArrayList<String>() {
        {
            add("I-Chongqing");
            add("I-Chongqingtest");
            add("sp-icqtest");
            add("i-ChongqingTest-1");
        }
    };

    /**
     * User-Agent sent to ISP.Company.Telecom portals, while every other portal gets
     * WISPR_USER_AGENT; logOff, wisprProtocolUrlRequest, wisprLoginRequest and
     * wisprGetPasswordRequest each repeat this choice.
     */
    private static final String CHINANET_USER_AGENT = "ISH+WLAN";
    private static final String WISPR_USER_AGENT = "WISPR!ish_android";

    /**
     * Preference key under which storeSiteID writes a JSON-serialised SiteIDStorage and loadSiteID
     * reads it back.
     */
    private static final String ISH_SITE_ID_KEY = "ish:site_id_key";
    /**
     * Path appended to UrlProvider's base URL to build the Telecom get-password request; in that
     * branch the password URL from the portal reply is not used.
     */
    private static final String CHINANET_PORTAL_GETPASSWORD_PATH = "indivi_getpwd";

    /**
     * Maximum age in milliseconds that loadSiteID accepts for a stored site ID; an older entry is
     * dropped and overwritten with a null site name.
     */
    private static final long SITE_ID_EXPIRATION_TIME_IN_MS = 0L;

    /**
     * Matches a script assignment window.location.href = "..." whose quoted target contains
     * tportal, allowing spaces around the dots and the equals sign; group 1 is the quoted URL.
     * Each parseCTNetRedirection call makes its own Matcher from this shared Pattern.
     */
    private static final Pattern pattern = Pattern.compile("window[ ]*\\.[ ]*location[ ]*\\.[ ]*href[ ]*=[ ]*\"(.*tportal.*)\"");

    private static WifiAuth singleton;

    //----------------------------------------------------------------------------------------------
    // Instance Attributes
    //----------------------------------------------------------------------------------------------
    private final String TAG = "WifiAuth";
    /**
     * Absolute logoff URL taken from the latest protocol or login reply; null until one of them
     * supplies it or readUrlsLocally restores it from preferences.
     */
    private String m_logoffUrl;

    /**
     * Portal operator detected from the last redirection URL; logOff derives it from the logoff
     * URL only when no login or password flow has set it in this process.
     */
    private ISP.Company m_isp = null;
    /**
     * Site name from the last WISPr reply's location name, or restored by loadSiteID when the
     * stored entry is recent enough.
     */
    private String m_currentSiteID = null;

    /**
     * Subscriptions of the latest login, get-password and connectivity-check chains; the
     * is...Running checks treat a non-null one that is still subscribed as a busy operation.
     */
    private Subscription m_logInTask;
    private Subscription m_getPasswordTask;
    private Subscription m_checkTask;

    //----------------------------------------------------------------------------------------------
    // Error Handling
    //----------------------------------------------------------------------------------------------

    // turns a WisprReturn that carries a success code into a normal emission
    private final Func1<Throwable, Observable<? extends WFTSuccessCode>> wisprOnErrorResumeNext =
            new Func1<Throwable, Observable<? extends WFTSuccessCode>>() {
                // Lets success codes leave the error channel: wisprRedirectRequest signals an
                // already-working connection as WisprReturn(WFT_ALREADY_CONNECTED), and here that
                // becomes an ordinary onNext of the carried code. Any other throwable, including a
                // WisprReturn holding an error code, is re-emitted unchanged as an error.
                @Override
                public Observable<? extends WFTSuccessCode> call(Throwable throwable) {
                    if (throwable instanceof WisprReturn) {
                        WisprReturn wisprReturn = (WisprReturn) throwable;
                        if (wisprReturn.isSuccess()) {
                            return Observable.just(wisprReturn.getSuccessCode());
                        }
                    }
                    return Observable.error(throwable);
                }
            };

    //----------------------------------------------------------------------------------------------
    // Constructor/Initialization
    //----------------------------------------------------------------------------------------------
    private WifiAuth() {
        // Restores m_currentSiteID from preferences, once, when InstanceHolder creates the
        // singleton.
        loadSiteID();
    }

    /**
     * Returns the instance held by InstanceHolder; the JVM initialises that holder, and so
     * constructs WifiAuth, only on the first call.
     */
    public static WifiAuth instance() {
        return InstanceHolder.instance;
    }

    /**
     * True for any URL that ISP.getCompanyByUrl maps to a company other than Company.Unknown.
     */
    public static boolean isPortalUrl(String url) {
        return ISP.getCompanyByUrl(url) != ISP.Company.Unknown;
    }

    //----------------------------------------------------------------------------------------------
    // Public Methods: Helper
    //----------------------------------------------------------------------------------------------
    public boolean isConnectedToIwf(String ssid) {
        // Membership in either list; a null SSID matches neither and gives false.
        return INTERNAL_SSID.contains(ssid) || ICQ_SSID.contains(ssid);
    }

    /**
     * Exact match against INTERNAL_SSID only, so SSIDs in ICQ_SSID give false here.
     */
    public boolean isConnectedToInternalSsid(String ssid){
        return INTERNAL_SSID.contains(ssid);
    }

    /**
     * Maps an SSID to an interface type, checking ICQ_SSID before INTERNAL_SSID; any other
     * non-null SSID is WIFI_OTHER and null is None. For example "WiredSSID" gives INTERNAL and
     * "HomeNet" gives WIFI_OTHER.
     */
    public WFTNetworkInterface getWifiBySSID(String ssid) {
        if (ICQ_SSID.contains(ssid)) {
            return WFTNetworkInterface.FENRIDOR;
        } else if (INTERNAL_SSID.contains(ssid)) {
            return WFTNetworkInterface.INTERNAL;
        } else if (ssid != null) {
            return WFTNetworkInterface.WIFI_OTHER;
        } else return WFTNetworkInterface.None;
    }

    //----------------------------------------------------------------------------------------------
    // Public Methods: Network Operation
    //----------------------------------------------------------------------------------------------
    public void doCheckNetwork(final CheckCallback callback, final WFTNetworkInterface networkInterface) {
        // A second check while m_checkTask is still subscribed is rejected with
        // CHECKING_NETWORK_DUPLICATED; the callback is scheduled through Timers with zero delay
        // rather than being invoked inline.
        if (isCheckingNetwork()) {
            Timers.startDelayed(0, new LoggingSingleSubscriber<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    callback.onFailed(WFTErrorCode.CHECKING_NETWORK_DUPLICATED, null);
                }
            });
            return;
        }

        Log.e(TAG, "doCheckNetwork--->>>");
        // The subscription is kept so isCheckingNetwork can detect an overlapping call.
        m_checkTask = PingManager.getInstance().subscribeRedirection(new ResultSubscriber<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> responseBodyResponse) {
                Log.i(TAG, "ping response:" + responseBodyResponse.raw());

                int returnCode = responseBodyResponse.code();
                // Only HTTP 204 counts as working connectivity; any other code, including a 200
                // portal page, is reported as CHECK_NETWORK_FAILED.
                if (returnCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    Log.e(TAG, "network seems to be ok with code " + responseBodyResponse.code());
                    handle_ok();
                } else {
                    Log.e(TAG, "check network with return code " + responseBodyResponse.code());
                    handle_error();
                }
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "network seems to be error with code " + response.code());
                handle_error();
            }

            // Picks the success code from the interface passed in: WWLAN gives WWLAN_CONNECTED,
            // WIFI_OTHER gives WIFI_CONNECTED, and every other interface, such as FENRIDOR or
            // INTERNAL, gives WFT_ALREADY_CONNECTED.
            private void handle_ok() {
                if (networkInterface == WFTNetworkInterface.WWLAN) {
                    callback.onSuccess(WFTSuccessCode.WWLAN_CONNECTED);
                }else if(networkInterface == WFTNetworkInterface.WIFI_OTHER){
                    callback.onSuccess(WFTSuccessCode.WIFI_CONNECTED);
                }else {
                    callback.onSuccess(WFTSuccessCode.WFT_ALREADY_CONNECTED);
                }
            }

            private void handle_error() {
                // Passes an empty message, whereas the duplicate-call path passes null.
                callback.onFailed(WFTErrorCode.CHECK_NETWORK_FAILED, "");
            }
        });
    }

    /**
     * Runs the login flow. On WWLAN or WIFI_OTHER it reports that interface's code without
     * contacting the portal; otherwise it performs the portal sign-in. redo forces a password
     * login even when a quick-login token is stored (see wisprLoginRequest). Results reach
     * callback on the main thread.
     */
    public void wisprLogin(final String userNameOrEmail, final String password,
                           final boolean redo,
                           final WisprCallback callback) {
        // Exceptions thrown while assembling the chain are only logged; callback is not invoked
        // for them.
        try {
            // Rejects overlap with LOG_IN_DUPLICATED while the previous login subscription is
            // still active, again delivering the failure through a zero-delay timer.
            if (isLogInRunning()) {
                Timers.startDelayed(0, new LoggingSingleSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        callback.onFailed(WFTErrorCode.LOG_IN_DUPLICATED, null);
                    }
                });
                return;
            }

            // One InfoObject collects the usage record for this attempt: the redirect, protocol
            // and login steps fill in its fields, and doOnNext or doOnError hands it to
            // StatsReporter.
            final InfoObject infoObject = new InfoObject();
            //check the current network type
            m_logInTask = Observable.create(new Observable.OnSubscribe<WFTSuccessCode>() {
                @Override
                public void call(Subscriber<? super WFTSuccessCode> subscriber) {
                    // Emits a code only for WWLAN and WIFI_OTHER. None fails with NO_NETWORK, and
                    // the remaining interfaces complete empty so that switchIfEmpty runs the
                    // portal login.
                    WFTNetworkInterface networkInterface = WFTNetworkMonitor.instance().getCurrentNetInterface();
                    Log.i(TAG, "wifi status：" + networkInterface + " value：" + networkInterface.getValue());
                    if (networkInterface == WFTNetworkInterface.None) {
                        subscriber.onError(new WisprReturn(WFTErrorCode.NO_NETWORK));
                        return;
                    } else if (networkInterface == WFTNetworkInterface.WWLAN) {
                        subscriber.onNext(WFTSuccessCode.WWLAN_CONNECTED);
                    }else if(networkInterface == WFTNetworkInterface.WIFI_OTHER) {
                        subscriber.onNext(WFTSuccessCode.WIFI_CONNECTED);
                    }
                    // Completing without onNext is what triggers the switchIfEmpty fallback;
                    // getLoginObservable was already called while the chain was assembled, but it
                    // is subscribed to only on this empty path.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            //notify登录进行中
                            MLocalReceiver.emitWifiStatus(2);
                        }
                    })
                    //when nothing was emitted above, log in through the portal
                    .switchIfEmpty(getLoginObservable(userNameOrEmail, password, redo, infoObject))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(wisprOnErrorResumeNext)
                    .doOnNext(new Action1<WFTSuccessCode>() {
                        // Sits after onErrorResumeNext, so a success rescued from a WisprReturn,
                        // such as WFT_ALREADY_CONNECTED, also arrives here and sets status 1. Only
                        // AUTHENTICATION_SUCCESS marks the record successful and sends it to
                        // StatsReporter; other success codes are not recorded.
                        @Override
                        public void call(WFTSuccessCode successCode) {
                            //notify 登录成功
                            Log.i(TAG, "SuccessCode:" + successCode);
                            MLocalReceiver.emitWifiStatus(1);

                            if (successCode == WFTSuccessCode.AUTHENTICATION_SUCCESS) {
                                infoObject.setSuccessful(true);
                                StatsReporter.getInstance().recordLoginResult(infoObject);
                            }
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        // Only failures that onErrorResumeNext left as errors arrive here. Details
                        // already set by a failing step, such as RedirectionError or
                        // AuthenticationError, are kept; otherwise parseErrorType fills them in.
                        @Override
                        public void call(Throwable throwable) {
                            //notify 登录失败
                            Log.e(TAG, "doOnError:" + throwable.toString());
                            MLocalReceiver.emitWifiStatus(0);

                            infoObject.setSuccessful(false);
                            if (infoObject.getDetails() == null) {
                                infoObject.setDetails(parseErrorType(throwable));
                            }

                            StatsReporter.getInstance().recordLoginResult(infoObject);
                        }
                    })
                    .subscribe(new Subscriber<WFTSuccessCode>() {
                        @Override
                        public void onCompleted() {
                            Log.i(TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Guards both the Gson serialisation of the throwable and the
                            // callback, so an exception from either is logged instead of escaping
                            // into the subscriber.
                            try {
                                Log.e(TAG, "onError:" + new Gson().toJson(e));
                                // A WisprReturn passes on its own error code and message; any
                                // other throwable, such as an I/O failure, becomes NETWORK_FAILED
                                // with no message.
                                if (e instanceof WisprReturn) {
                                    WisprReturn wisprReturn = (WisprReturn) e;
                                    callback.onFailed(wisprReturn.getErrorCode(), wisprReturn.getMessage());
                                } else {
                                    callback.onFailed(WFTErrorCode.NETWORK_FAILED, null);
                                }
                            }catch (Exception ex){
                                Log.e(TAG, "onError Exception:" + ex.toString());
                            }
                        }

                        @Override
                        public void onNext(WFTSuccessCode successCode) {
                            Log.i(TAG, "onNext:" + successCode);
                            callback.onSuccess(successCode);
                        }
                    });
        } catch (Exception ex) {
            Log.e(TAG, "WisprLogin Error:" + ex.toString());
        }
    }

    /**
     * Updates the in-memory site ID and persists it with the current time, which loadSiteID later
     * uses to judge its age.
     */
    private void setCurrentSiteID(String siteID) {
        this.m_currentSiteID = siteID;
        storeSiteID(siteID);
    }

    /**
     * May return a value restored from preferences by loadSiteID, not only one set by a reply in
     * this process.
     */
    public String getCurrentSiteID() {
        return m_currentSiteID;
    }

    /**
     * Builds the usage-record detail text. A WisprReturn contributes its own toString; any other
     * throwable is formatted as WisprErrorType.NetworkException's text, a space, then the
     * throwable's text, and a null throwable contributes the word null.
     */
    private String parseErrorType(Throwable throwable) {
        String details;
        if (throwable instanceof WisprReturn) {
            details = throwable.toString();
        } else {
            details = String.format("%s %s",
                    WisprErrorType.NetworkException.toString(),
                    throwable != null ? throwable.toString() : null);
        }
        return details;
    }

    /**
     * Asks the portal to issue a password for email. Like wisprLogin, it skips the portal on WWLAN
     * or WIFI_OTHER by reporting CAN_NOT_GETPASSWORD_DUE_TO_NETWORK_OK, and otherwise runs
     * getPasswordObservable. The InfoObject is filled in, but this flow never passes it to
     * StatsReporter.
     */
    public void wisprGetPassword(final String email, final WisprCallback callback) {
        // Rejects overlap with GET_PASSWORD_DUPLICATED while the previous password subscription is
        // still active.
        if (isGetPasswordRunning()) {
            Timers.startDelayed(0, new LoggingSingleSubscriber<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    callback.onFailed(WFTErrorCode.GET_PASSWORD_DUPLICATED, null);
                }
            });
            return;
        }

        final InfoObject infoObject = new InfoObject();
        m_getPasswordTask = Observable.create(new Observable.OnSubscribe<WFTSuccessCode>() {
            @Override
            public void call(Subscriber<? super WFTSuccessCode> subscriber) {
                // None fails with NO_NETWORK; WWLAN and WIFI_OTHER emit the same code, and other
                // interfaces complete empty so that the portal request runs.
                WFTNetworkInterface networkInterface = WFTNetworkMonitor.instance().getCurrentNetInterface();
                Log.i(TAG, "wifi statu code:" + networkInterface);
                if (networkInterface == WFTNetworkInterface.None) {
                    subscriber.onError(new WisprReturn(WFTErrorCode.NO_NETWORK));
                    return;
                } else if (networkInterface == WFTNetworkInterface.WWLAN) {
                    subscriber.onNext(WFTSuccessCode.CAN_NOT_GETPASSWORD_DUE_TO_NETWORK_OK);
                }else if(networkInterface == WFTNetworkInterface.WIFI_OTHER){
                    subscriber.onNext(WFTSuccessCode.CAN_NOT_GETPASSWORD_DUE_TO_NETWORK_OK);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .switchIfEmpty(getPasswordObservable(email, infoObject))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(wisprOnErrorResumeNext)
                .subscribe(new Subscriber<WFTSuccessCode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "password onError:" + GsonProvider.getGson().toJson(e));
                        // Maps errors as the login subscriber does, but without its try block, so
                        // an exception thrown by the callback here is not caught locally.
                        if (e instanceof WisprReturn) {
                            WisprReturn wisprReturn = (WisprReturn) e;
                            callback.onFailed(wisprReturn.getErrorCode(), wisprReturn.getMessage());
                        } else {
                            callback.onFailed(WFTErrorCode.NETWORK_FAILED, null);
                        }
                    }

                    @Override
                    public void onNext(WFTSuccessCode successCode) {
                        Log.i(TAG, "password onNext:" + successCode);
                        callback.onSuccess(successCode);
                    }
                });
    }

    /**
     * Clears the stored user, then sends a GET to the portal logoff URL; the result is only logged
     * and no caller is notified. If neither the field nor preferences hold a URL, only the user
     * data is cleared.
     */
    public void logOff() {
        // A new process has no m_logoffUrl yet, so the value saved by storeUrlsLocally is read
        // back first.
        if (m_logoffUrl == null) {
            readUrlsLocally();
        }

        // Local user state is cleared before the network logoff is attempted, whatever its
        // outcome.
        UserManager.getInstance().clear();

        if (m_logoffUrl != null) {
            // m_isp is derived here only when no login or password flow has set it; otherwise the
            // operator from the last redirection picks the User-Agent.
            if (m_isp == null) m_isp = ISP.getCompanyByUrl(m_logoffUrl);

            Map<String, String> headers = new HashMap<>();
            if (m_isp == ISP.Company.Telecom)
                headers.put("User-Agent", CHINANET_USER_AGENT);
            else
                headers.put("User-Agent", WISPR_USER_AGENT);

            headers.put("Accept", "application/xml");
            // Empty parameter map: the logoff request sends no query parameters.
            Map<String, String> params = new HashMap<>();

            ErrorReporter.getInstance().get(m_logoffUrl, headers, params, new ResultSubscriber<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    try {
                        org.pmw.tinylog.Logger.info("[do_log_off - success] - response : " + responseBody.string());
                    } catch (Exception e) {
                        org.pmw.tinylog.Logger.error(e);
                    }
                }

                @Override
                public void onFailed(Response response) {
                    org.pmw.tinylog.Logger.error("[do_log_off - failed] - statusCode " + response.code() + " responseString : " + response);
                }
            });
        }
    }

    //----------------------------------------------------------------------------------------------
    // Private methods: Login Support
    //----------------------------------------------------------------------------------------------
    private Observable<WFTSuccessCode> getLoginObservable(String userNameOrEMail, String password,
                                                          boolean redo, final InfoObject infoObject) {
        // Login chain: redirect probe, then the WISPr reply from the redirection URL, then the
        // credential post. A step failing with a WisprReturn skips the rest, because flatMap
        // passes the error straight through.
        Log.i(TAG, "getLoginObservable--->>>");
        return wisprRedirectRequest(UsageType.portalLogin, infoObject)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<PingResult, Observable<WisprReplySimple>>() {
                    @Override
                    public Observable<WisprReplySimple> call(PingResult tan) {
                        // Stores the operator in the shared m_isp, which logOff later reuses for
                        // its User-Agent; an unrecognised portal stops the chain with
                        // INVALID_REDIRECT_URL.
                        m_isp = ISP.getCompanyByUrl(tan.getRedirectUrl());
                        if (m_isp == ISP.Company.Unknown) {
                            return Observable.error(new WisprReturn(WFTErrorCode.INVALID_REDIRECT_URL));
                        }

                        return wisprProtocolUrlRequest(tan.getRedirectUrl(), m_isp, infoObject);
                    }
                })
                .flatMap(new Func1<WisprReplySimple, Observable<WFTSuccessCode>>() {
                    @Override
                    public Observable<WFTSuccessCode> call(WisprReplySimple wisprReplySimple) {
                        // The resolved login URL can be null here only if resolving it against the
                        // redirection URL failed, since wisprProtocolUrlRequest already rejects a
                        // reply without one.
                        if (wisprReplySimple.getLoginUrl() == null) {
                            return Observable.error(new WisprReturn(WFTErrorCode.NO_LOGIN_URL));
                        }

                        return wisprLoginRequest(wisprReplySimple, userNameOrEMail, password, redo, infoObject);
                    }
                });
    }

    /**
     * Probes connectivity and turns the probe response into a PingResult carrying the portal
     * redirection URL, or into a WisprReturn: a success one for 204 and error ones for every case
     * where no target is found.
     */
    private Observable<PingResult> wisprRedirectRequest(final UsageType requestType, final InfoObject infoObject) {
        Log.i(TAG, "wisprRedirectRequest");
        // Stamps the record with request type, start time and visible SSIDs when the probe starts;
        // setInfoObjectRedirectionRelated later subtracts this start time to get the redirect
        // duration.
        return PingManager.getInstance().pingForRedirection().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                infoObject.setType(requestType);
                infoObject.setTime(new Date());
                infoObject.setSsidList(WFTNetworkMonitor.instance().findSsidList());
            }
        }).observeOn(Schedulers.io())
                .flatMap(new Func1<Response<PingResult>, Observable<PingResult>>() {
                    @Override
                    public Observable<PingResult> call(Response<PingResult> pingResultResponse) {
                        // A null response counts as a protocol error rather than a missing
                        // redirect.
                        if (pingResultResponse == null) {
                            org.pmw.tinylog.Logger.info("return a null response");
                            return Observable.error(new WisprReturn(WFTErrorCode.WISPR_PROTOCOL_ERROR));
                        }

                        // Retrofit's isSuccessful covers 200 to 299, so 3xx redirects land in the
                        // else branch below.
                        if (pingResultResponse.isSuccessful()) {
                            if (pingResultResponse.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                                Log.i(TAG, "ping success with code 204");
                                // 204 means the internet is already reachable; it is sent as a
                                // success-carrying WisprReturn so the chain stops here, and
                                // wisprOnErrorResumeNext turns it back into WFT_ALREADY_CONNECTED.
                                return Observable.error(new WisprReturn(WFTSuccessCode.WFT_ALREADY_CONNECTED));
                            } else if (pingResultResponse.code() == HttpURLConnection.HTTP_OK) {
                                Log.i(TAG, "[handle_success] - try to find redirection URL.");
                                PingResult tan = pingResultResponse.body();
                                // A 200 is a portal intercept: the target is searched in the
                                // PingResult's redirect URL and body. If none is found,
                                // RedirectionError is also written to the usage record.
                                String redirectionUrl = parseRedirectionUrl(tan);
                                Log.i(TAG, "redirectionUrl:" + redirectionUrl);
                                if (redirectionUrl == null) {
                                    infoObject.setDetails(WisprErrorType.RedirectionError.toString());
                                    return Observable.error(new WisprReturn(WFTErrorCode.NO_REDIRECT_URL));
                                }

                                setInfoObjectRedirectionRelated(infoObject, redirectionUrl);
                                // Overwrites the PingResult's redirect URL with the parsed one,
                                // for example the tportal address pulled from a script body, so
                                // later steps use the actual portal URL.
                                tan.setRedirectUrl(redirectionUrl);
                                return Observable.just(tan);
                            } else {
                                Log.i(TAG, "unexpected status code " + pingResultResponse.code());
                                return Observable.error(new WisprReturn(WFTErrorCode.NO_REDIRECT_URL));
                            }
                        } else {
                            int responseCode = pingResultResponse.code();
                            Log.i(TAG, "get redirection url - error: " + responseCode);

                            if ((300 <= responseCode) && (responseCode < 400)) {
                                // status code is 30x. it is definitely a redirection for ping:
                                org.pmw.tinylog.Logger.info("30x redirection detected, will check.");
                                String redirectionUrl = null;
                                if (pingResultResponse.headers() != null)
                                    redirectionUrl = pingResultResponse.headers().get("Location");

                                if (redirectionUrl == null) {
                                    return Observable.error(new WisprReturn(WFTErrorCode.NO_REDIRECT_URL));
                                }

                                setInfoObjectRedirectionRelated(infoObject, redirectionUrl);
                                // A new PingResult is built because Retrofit's body() is null for
                                // a non-successful response.
                                PingResult tan = new PingResult();
                                tan.setRedirectUrl(redirectionUrl);
                                return Observable.just(tan);
                            } else {
                                return Observable.error(new WisprReturn(WFTErrorCode.NO_REDIRECT_URL));
                            }
                        }
                    }
                });
    }

    //----------------------------------------------------------------------------------------------
    // Private methods: GetPassword Support
    //----------------------------------------------------------------------------------------------
    private Observable<WFTSuccessCode> getPasswordObservable(final String email, final InfoObject infoObject) {
        // Same redirect and protocol steps as getLoginObservable, recorded as
        // UsageType.getPassword, but ending in the password request instead of the credential
        // post.
        Log.i(TAG, "getPasswordObservable:" + email);
        return wisprRedirectRequest(UsageType.getPassword, infoObject)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<PingResult, Observable<WisprReplySimple>>() {
                    @Override
                    public Observable<WisprReplySimple> call(PingResult tan) {
                        m_isp = ISP.getCompanyByUrl(tan.getRedirectUrl());
                        if (m_isp == ISP.Company.Unknown) {
                            return Observable.error(new WisprReturn(WFTErrorCode.INVALID_REDIRECT_URL));
                        }

                        return wisprProtocolUrlRequest(tan.getRedirectUrl(), m_isp, infoObject);
                    }
                })
                .flatMap(new Func1<WisprReplySimple, Observable<WFTSuccessCode>>() {
                    @Override
                    public Observable<WFTSuccessCode> call(WisprReplySimple wisprReplySimple) {
                        // The password URL is not null-checked here: wisprGetPasswordRequest
                        // rejects null itself for non-Telecom portals, and its Telecom branch
                        // builds its own URL.
                        return wisprGetPasswordRequest(wisprReplySimple.getPasswordUrl(), email, wisprReplySimple.getCompany(), infoObject);
                    }
                });
    }

    /**
     * Finds the redirection target for a 200 probe. A redirect URL that ISP.isUrlBelongToChinanet
     * rejects is returned as is; for one it accepts, the body's tportal script assignment is tried
     * first. Failing that, the HTML body is searched for the first link, then for a meta refresh.
     * Whatever candidate remains must start with http, else null is returned.
     */
    private String parseRedirectionUrl(PingResult tan) {
        String redirectionUrl = null;
        if (tan != null) {
            redirectionUrl = tan.getRedirectUrl();
        }

        if (redirectionUrl != null) {
            Log.i(TAG, "redirection URL is found in RedirectInfo: " + redirectionUrl + " content:" + tan.getBody());

            // Returned directly, skipping both the body search and the http-prefix check.
            if (!ISP.isUrlBelongToChinanet(redirectionUrl)) {
                Log.i(TAG, "use redirection url directly");
                return redirectionUrl;
            }

            // ChinaNet will return a 200 redirection in content body
            String chinaNetBody = parseCTNetRedirection(tan.getBody());
            Log.i(TAG, "use parsed url from ctnet: " + chinaNetBody);

            // When the script pattern does not match, redirectionUrl still holds the PingResult's
            // URL and the HTML search may replace it; if the page has neither a link nor a meta
            // refresh, that original URL is what gets validated and returned.
            if (chinaNetBody != null) {
                return chinaNetBody;
            }
        }

        try {
            // Parse errors, including a null PingResult reaching this point, are caught and leave
            // no candidate.
            Document pageDocument = Jsoup.parse(tan.getBody());
            Log.i(TAG, "parse html content:" + tan.getBody());
            // Only the first anchor in the document is used; a relative href fails the http-prefix
            // check below and gives null.
            Element aElement = pageDocument.select("a").first();
            if (aElement != null) {
                redirectionUrl = aElement.attr("href");
                Log.i(TAG, "found redirection URL in href : " + redirectionUrl);
            } else {
                Elements metaElements = pageDocument.head().select("meta[http-equiv=refresh]");
                if (!metaElements.isEmpty()) {
                    String value = metaElements.get(0).attr("content");
                    Pattern pattern = Pattern.compile("^.*URL=(.+)$", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(value);
                    if (matcher.matches() && (matcher.groupCount() > 0)) {
                        redirectionUrl = matcher.group(1);
                        Log.i(TAG, "found redirection URL in http-quiv refresh : " + redirectionUrl);
                    }
                }
            }
        } catch (Exception e) {
            redirectionUrl = null;
        }

        if (redirectionUrl != null && is_valid_url(redirectionUrl)) {
            Log.i(TAG, "redirection URL is : " + redirectionUrl);
            return redirectionUrl;
        } else {
            Log.i(TAG, "no redirectionURL found, assume network disconnected.");
            return null;
        }
    }

    private String parseCTNetRedirection(String body) {
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            if (matcher.groupCount() >= 1) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Prefix test only: both http and https URLs pass, while a relative path such as /login fails.
     */
    private boolean is_valid_url(String url) {
        return url.startsWith("http");
    }

    /**
     * Saves the portal URL on the record and, when the probe start time was stamped, the elapsed
     * milliseconds since then; a start at 10000 ms and a current time of 10350 ms records 350.
     */
    private void setInfoObjectRedirectionRelated(InfoObject infoObject, String redirectionUrl) {
        infoObject.setPortalLoginUrl(redirectionUrl);
        Date beginTime = infoObject.getTime();
        if (beginTime != null)
            infoObject.setPortalRedirectingDuration((System.currentTimeMillis() - beginTime.getTime()));
    }

    private String get_resolved_url(String base_url, String maybe_relative_url) {
        String resolved_url;
        try {
            URI base_uri = new URI(base_url);
            URI resolved_uri = base_uri.resolve(maybe_relative_url);
            resolved_url = resolved_uri.toString();
        } catch (Exception e) {
            resolved_url = null;
        }
        return resolved_url;
    }

    //----------------------------------------------------------------------------------------------
    // Private methods: Wispr Protocol Support
    //----------------------------------------------------------------------------------------------
    private Observable<WisprReplySimple> wisprProtocolUrlRequest(final String redirectionUrl, final ISP.Company company, final InfoObject infoObject) {
        // Requests the portal's WISPr XML reply from the redirection URL using the
        // operator-specific User-Agent, then reduces it to a WisprReplySimple holding absolute
        // login and password URLs, the company, the redirection URL and the quick-login flag.
        Map<String, String> headers = new HashMap<>();
        if (company == ISP.Company.Telecom) {
            headers.put("User-Agent", CHINANET_USER_AGENT);
        } else {
            headers.put("User-Agent", WISPR_USER_AGENT);
        }

        headers.put("Accept", "application/xml");

        return ErrorReporter.getInstance().requestWisprReply(redirectionUrl, headers)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<WisprReplyRoot, Observable<WisprReplySimple>>() {
                    @Override
                    public Observable<WisprReplySimple> call(WisprReplyRoot wisprReplyRoot) {
                        if (wisprReplyRoot == null) {
                            org.pmw.tinylog.Logger.info("return a null object");
                            return Observable.error(new WisprReturn(WFTErrorCode.WISPR_PROTOCOL_CONTENT_ERROR));
                        }

                        Log.i(TAG, "wisprProtocolUrlRequest:" + new Gson().toJson(wisprReplyRoot));
                        // The site name is recorded and persisted before the response code is
                        // checked, so even a rejected reply updates m_currentSiteID and the stored
                        // site ID.
                        infoObject.setSite(wisprReplyRoot.getWisprReply().getLocationName());
                        setCurrentSiteID(infoObject.getSite());

                        // Only response code 0 together with a login URL is accepted; anything
                        // else fails with WISPR_PROTOCOL_CONTENT_ERROR, the same code as a null
                        // reply.
                        if ((wisprReplyRoot.getWisprReply().getResponseCode() != 0) ||
                                (wisprReplyRoot.getWisprReply().getLoginURL() == null)) {
                            return Observable.error(new WisprReturn(WFTErrorCode.WISPR_PROTOCOL_CONTENT_ERROR));
                        }

                        String loginURL = wisprReplyRoot.getWisprReply().getLoginURL();
                        String getPasswordURL = wisprReplyRoot.getWisprReply().getGetPasswordURL();
                        // Relative URLs are resolved against the redirection URL. A missing logoff
                        // URL resolves to null, which clears m_logoffUrl in memory while
                        // storeUrlsLocally leaves the previously saved value in place.
                        m_logoffUrl = get_resolved_url(redirectionUrl, wisprReplyRoot.getWisprReply().getLogoffURL());
                        storeUrlsLocally();

                        WisprReplySimple wisprReplySimple = new WisprReplySimple();
                        wisprReplySimple.setLoginUrl(get_resolved_url(redirectionUrl, loginURL));
                        wisprReplySimple.setPasswordUrl(get_resolved_url(redirectionUrl, getPasswordURL));
                        wisprReplySimple.setCompany(company);
                        // The redirection URL travels along so wisprLoginRequest can resolve the
                        // logoff URL from its own reply against the same base.
                        wisprReplySimple.setRedirectionUrl(redirectionUrl);
                        wisprReplySimple.setSupportQuickLogin(wisprReplyRoot.getWisprReply().isSupportQuickLogin());
                        return Observable.just(wisprReplySimple);
                    }
                });
    }

    /**
     * Posts credentials to the resolved login URL and maps the reply's response code to a success
     * code or to a WisprReturn error carrying the portal's message. The Telecom branch sends
     * form-style login fields; every other portal gets WISPr fields with either the stored
     * AuthToken or the password.
     */
    private Observable<WFTSuccessCode> wisprLoginRequest(final WisprReplySimple info, final String emailOrPhoneNumber,
                                                         final String password, final boolean redo,
                                                         final InfoObject infoObject) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/xml");

        Map<String, String> params = new HashMap<>();
        // The same flag is passed to getAuthToken here and to saveAuthToken on success, so the
        // token read is the one saved under the same environment setting.
        boolean isTestEnv = ApiConfig.getInstance().isTestEnv();
        if (info.getCompany() == ISP.Company.Telecom) {
            headers.put("User-Agent", CHINANET_USER_AGENT);
            params.put("UserName", emailOrPhoneNumber + "@telecom.static@ish");
            params.put("PassWord", password);
            params.put("button", "Login");
            params.put("FNAME", "0");
            params.put("OriginatingServer", info.getLoginUrl());
        } else {
            headers.put("User-Agent", WISPR_USER_AGENT);
            params.put("UserName", emailOrPhoneNumber);
            params.put("Identifier", "ish_android");
            params.put("WISPrVersion", "unknown");
            // The device identifier from DeviceHelper is sent as the Client field.
            String device_guid = DeviceHelper.getInstance().getUdid();
            params.put("Client", device_guid);

            String authToken = UserManager.getInstance().getAuthToken(isTestEnv);
            // Quick login needs three things at once: portal support, redo false and a saved
            // token. Otherwise the plain password is sent, so redo=true always forces a password
            // login.
            if (info.isSupportQuickLogin() && !redo && (authToken != null)) {
                org.pmw.tinylog.Logger.info("quick login with token");
                params.put("AuthToken", authToken);
            } else {
                org.pmw.tinylog.Logger.info("not quick login with password");
                params.put("Password", password);
            }
        }

        return ErrorReporter.getInstance().postWisprReply(info.getLoginUrl(), headers, params)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<WisprReplyRoot, Observable<WFTSuccessCode>>() {
                    @Override
                    public Observable<WFTSuccessCode> call(WisprReplyRoot wisprReplyRoot) {
                        if (wisprReplyRoot == null) {
                            org.pmw.tinylog.Logger.info("return a null object");
                            return Observable.error(new WisprReturn(WFTErrorCode.WISPR_LOGIN_CONTENT_ERROR));
                        }

                        org.pmw.tinylog.Logger.info("wisprLogin - success: " + wisprReplyRoot.getWisprReply());
                        int responseCode = wisprReplyRoot.getWisprReply().getResponseCode();

                        // store logoff url in local storage
                        m_logoffUrl = get_resolved_url(info.getRedirectionUrl(), wisprReplyRoot.getWisprReply().getLogoffURL());
                        storeUrlsLocally();

                        // The raw response code is written to the usage record before mapping, for
                        // both success and failure.
                        infoObject.setCode(String.valueOf(responseCode));
                        String message;
                        if (wisprReplyRoot.getWisprReply().getReplyMessage() != null) // NOTE: sometimes message is missing
                            message = wisprReplyRoot.getWisprReply().getReplyMessage();
                        else
                            message = String.valueOf(responseCode);  // set message as response code if missing

                        // 50 is the only success. 160 and 255 map to
                        // WISPR_LOGIN_CTNET_CONTENT_ERROR, while 100 and every other code map to
                        // WISPR_LOGIN_CONTENT_ERROR, and each failure tags the record with
                        // AuthenticationError. A reply with code 100 and no message hands the
                        // callback the message "100".
                        switch (responseCode) {
                            case 50:
                                // A token is saved only when the portal advertises quick login and
                                // returns one; otherwise any existing token is left as it was.
                                if (info.isSupportQuickLogin() && (wisprReplyRoot.getWisprReply().getAuthToken() != null)) {
                                    Log.i(TAG, "store quick login token");
                                    UserManager.getInstance().saveAuthToken(isTestEnv, wisprReplyRoot.getWisprReply().getAuthToken());
                                }
                                Log.i(TAG, "wisprLoginRequest AUTHENTICATION_SUCCESS");
                                return Observable.just(WFTSuccessCode.AUTHENTICATION_SUCCESS);
                            case 160:
                                infoObject.setDetails(WisprErrorType.AuthenticationError.toString());
                                return Observable.error(new WisprReturn(WFTErrorCode.WISPR_LOGIN_CTNET_CONTENT_ERROR, message));
                            case 255:
                                infoObject.setDetails(WisprErrorType.AuthenticationError.toString());
                                return Observable.error(new WisprReturn(WFTErrorCode.WISPR_LOGIN_CTNET_CONTENT_ERROR, message));
                            case 100:
                                infoObject.setDetails(WisprErrorType.AuthenticationError.toString());
                                return Observable.error(new WisprReturn(WFTErrorCode.WISPR_LOGIN_CONTENT_ERROR, message));
                            default:
                                infoObject.setDetails(WisprErrorType.AuthenticationError.toString());
                                return Observable.error(new WisprReturn(WFTErrorCode.WISPR_LOGIN_CONTENT_ERROR, message));
                        }
                    }
                });
    }

    /**
     * Asks the portal to issue a password for email. Telecom portals get a GET to a URL built from
     * UrlProvider's base and the encoded email, ignoring url; other portals get a POST of UserName
     * to url, which must not be null.
     */
    private Observable<WFTSuccessCode> wisprGetPasswordRequest(final String url, final String email,
                                                               final ISP.Company company, final InfoObject infoObject) {
        Log.i(TAG, "get password url " + url);

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/xml");
        // params is sent only by the POST branch; the Telecom request carries the user name in its
        // query string instead.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, String> params = new HashMap<>();
        params.put("UserName", email);

        Observable<WFTSuccessCode> observable;
        if (company == ISP.Company.Telecom) {
            headers.put("User-Agent", CHINANET_USER_AGENT);
            String getPasswordURL = UrlProvider.getInstance().getBaseUrl() + CHINANET_PORTAL_GETPASSWORD_PATH +
                    String.format("?areaName=ish&userName=%s&accessType=1", Uri.encode(email));
            observable = ErrorReporter.getInstance().getCtNetPassword(getPasswordURL, headers)
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<CTNetPasswordReply, Observable<WFTSuccessCode>>() {
                        @Override
                        public Observable<WFTSuccessCode> call(CTNetPasswordReply ctNetPasswordReply) {
                            if (ctNetPasswordReply == null) {
                                Log.i(TAG, "return a null object1");
                                return Observable.error(new WisprReturn(WFTErrorCode.GETTING_PASSWORD_FAILED));
                            }

                            org.pmw.tinylog.Logger.info("get password success: " + ctNetPasswordReply);
                            int responseCode = ctNetPasswordReply.getCode();
                            // Telecom replies succeed only with code 0; any other code fails with
                            // the reply's message.
                            if (responseCode == 0) {
                                return Observable.just(WFTSuccessCode.GETTING_PASSWORD_SUCCESS);
                            } else {
                                Log.i(TAG, "get password failed end1");
                                return Observable.error(new WisprReturn(WFTErrorCode.GETTING_PASSWORD_FAILED, ctNetPasswordReply.getMessage()));
                            }
                        }
                    });
        } else {
            // Checked only for non-Telecom portals; wisprProtocolUrlRequest leaves the password
            // URL null when the reply had none or it could not be resolved.
            if (url == null)
                return Observable.error(new WisprReturn(WFTErrorCode.NO_GETPASSWORD_URL));

            headers.put("User-Agent", WISPR_USER_AGENT);
            observable = ErrorReporter.getInstance().postWisprReply(url, headers, params)
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<WisprReplyRoot, Observable<WFTSuccessCode>>() {
                        @Override
                        public Observable<WFTSuccessCode> call(WisprReplyRoot wisprReplyRoot) {
                            if (wisprReplyRoot == null) {
                                Log.i(TAG, "return a null object2");
                                return Observable.error(new WisprReturn(WFTErrorCode.GETTING_PASSWORD_FAILED));
                            }

                            org.pmw.tinylog.Logger.info("get password success: " + wisprReplyRoot.getWisprReply());
                            Log.i(TAG, "info:" + GsonProvider.getGson().toJson(wisprReplyRoot));
                            int responseCode = wisprReplyRoot.getWisprReply().getResponseCode();
                            // Both 0 and 50 count as success here, unlike login, where only 50
                            // does.
                            if ((responseCode == 0) || (responseCode == 50)) {
                                return Observable.just(WFTSuccessCode.GETTING_PASSWORD_SUCCESS);
                            } else {
                                Log.i(TAG, "get password failed end2");
                                return Observable.error(new WisprReturn(WFTErrorCode.GETTING_PASSWORD_FAILED, wisprReplyRoot.getWisprReply().getReplyMessage()));
                            }
                        }
                    });
        }
        return observable;
    }

    /**
     * Busy while the last login subscription exists and is still subscribed; RxJava unsubscribes
     * the Subscription returned by subscribe once the chain terminates, which frees the slot for
     * the next call.
     */
    private boolean isLogInRunning() {
        return (m_logInTask != null) && !m_logInTask.isUnsubscribed();
    }

    private boolean isGetPasswordRunning() {
        return (m_getPasswordTask != null) && !m_getPasswordTask.isUnsubscribed();
    }

    /**
     * Same test applied to the Subscription returned by PingManager.subscribeRedirection.
     */
    private boolean isCheckingNetwork() {
        return (m_checkTask != null) && !m_checkTask.isUnsubscribed();
    }

    //----------------------------------------------------------------------------------------------
    // Private methods: Preferences
    //----------------------------------------------------------------------------------------------
    private void readUrlsLocally() {
        // Restores the logoff URL written by storeUrlsLocally, or null if none was ever saved.
        m_logoffUrl = DeviceHelper.getString("ish:logoff_url_key", null);
    }

    private void storeUrlsLocally() {
        // A null URL is never written, so the last non-null logoff URL survives replies that omit
        // one.
        if (m_logoffUrl != null) DeviceHelper.putString2("ish:logoff_url_key", m_logoffUrl);
    }

    /**
     * Stores the site name as JSON together with the current time; storing null is how loadSiteID
     * discards an expired entry.
     */
    private void storeSiteID(String newSiteID) {
        SiteIDStorage siteIDStorage = new SiteIDStorage();
        siteIDStorage.setSiteName(newSiteID);
        siteIDStorage.setUpdateTimeInMS(System.currentTimeMillis());

        DeviceHelper.putString2(ISH_SITE_ID_KEY, GsonProvider.getGson().toJson(siteIDStorage));
    }

    /**
     * Accepts the stored site name only if its age, the current time minus the saved timestamp, is
     * at most SITE_ID_EXPIRATION_TIME_IN_MS; an older entry is replaced by a null-name entry.
     * Unparseable JSON leaves the site ID null without touching storage, and when nothing is
     * stored the field keeps its null initial value.
     */
    private void loadSiteID() {
        String json = DeviceHelper.getString(ISH_SITE_ID_KEY, null);

        if (json != null) {
            try {
                SiteIDStorage ish_site_home = GsonProvider.getGson().fromJson(json, SiteIDStorage.class);
                if (System.currentTimeMillis() - ish_site_home.getUpdateTimeInMS() <= SITE_ID_EXPIRATION_TIME_IN_MS) {
                    m_currentSiteID = ish_site_home.getSiteName();
                } else {
                    m_currentSiteID = null;
                    storeSiteID(null);
                }
            } catch (Exception e) {
                m_currentSiteID = null;
            }
        }
    }

    /**
     * Holder class: the JVM initialises it once, on first use of instance(), which runs the
     * private constructor and loadSiteID.
     */
    private static class InstanceHolder {
        private static final WifiAuth instance = new WifiAuth();
    }
}
