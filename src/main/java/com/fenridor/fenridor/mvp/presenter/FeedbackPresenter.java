/*
 * Prefills a feedback form with one nearby point of interest and sends issue reports, with or
 * without screenshots, to the remote API, passing each outcome to a FeedbackView. A full report
 * goes through submitIssue. It compresses the screenshots on the computation scheduler and, once
 * that succeeds, starts the upload. submitSubscription holds whichever of those two steps is
 * current, so isSubmitting can refuse a second report and detachView can cancel the running one.
 * submitFeedback sends a report with an empty image list outside that tracking. The location is
 * read once at construction and falls back to fixed coordinates when absent.
 */
package com.fenridor.fenridor.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenridor.fenridor.bean.QuestionFeedBackBean;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.fenridor.mvp.view.FeedbackView;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.SubscribeHelper;

import org.pmw.tinylog.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends FragmentPresenter<FeedbackView> {

    /**
     * Runtime class name, so a subclass logs under its own name; only the upload callbacks use it,
     * through Log.i.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Set once in the constructor and may be null until searchNearbyPois substitutes the default;
     * the same object is handed to the SearchAddressItem it builds.
     */
    WFTLocation currentLocation;
    /**
     * Static and non-final, so every instance shares these values; the nearby query asks for page
     * number 0 with at most 7 results.
     */
    private static int pageSize = 7;
    private static int pageNum = 0;
    private final static String EMPTY_KEYWORD = "";
    /**
     * Holds the screenshot compression, then the upload once compression finishes. Read by
     * isSubmitting and cancelled by detachView.
     */
    private Subscription submitSubscription;

    /**
     * Reads the tracker's last location only here, so later location updates are not seen by this
     * presenter.
     */
    public FeedbackPresenter() {
        currentLocation = LocationTracker.getInstance().getLastLocation();
    }

    /**
     * Resolves through getFeedbackView, so a subclass can supply a different view by overriding
     * that method alone.
     */
    @Override
    protected FeedbackView obtainView() {
        return getFeedbackView();
    }

    protected FeedbackView getFeedbackView() {
        return FeedbackView.EMPTY;
    }

    @Override
    public void detachView() {
        // Cancels an in-flight compression or upload, so its callbacks cannot reach a detached view.
        if (isSubmitting()) {
            submitSubscription.unsubscribe();
        }
        super.detachView();
    }

    /**
     * Builds a new object on each call with only latitude and longitude set; used only when no
     * last location exists.
     */
    private WFTLocation defaultLocation() {
        WFTLocation defaultLocation = new WFTLocation();
        defaultLocation.setLatitude(29.56274);
        defaultLocation.setLongitude(106.55181);
        return defaultLocation;
    }

    /**
     * Returns the location at once, while the matching POI arrives later through the listener as
     * showFeedbackItem or showFeedbackStart.
     */
    public WFTLocation searchNearbyPois(Context context) {
        if (currentLocation == null) {
            currentLocation = defaultLocation();
        }
        try {
            final PoiSearch.Query query = new PoiSearch.Query(EMPTY_KEYWORD, EMPTY_KEYWORD, EMPTY_KEYWORD);
            query.setPageSize(pageSize);
            query.setPageNum(pageNum);
            query.setCityLimit(true);
            // After the fallback the location is never null, but when it lacks coordinates no
            // search runs and the view receives neither callback.
            if (currentLocation != null && currentLocation.hasCoordinates()) {
                LatLonPoint point = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
                PoiSearch poiSearch = new PoiSearch(context, query);
                // Limits the search to a circle of radius 5000 around the current point.
                poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int rCode) {//解析result获取POI信息,// 返回状态成功
                        // Only a success code, with a result for this same query holding at least
                        // one POI, shows an item; every other outcome reaches showFeedbackStart.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (poiResult != null && poiResult.getQuery() != null) {
                                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                    ArrayList<PoiItem> pois = poiResult.getPois();
                                    if (pois != null && pois.size() > 0) {
                                        PoiItem item = pois.get(0);
                                        SearchAddressItem addressItem;
                                        // The item keeps the device location, not the POI's own
                                        // coordinates; only the first POI's title and snippet are
                                        // used.
                                        addressItem = new SearchAddressItem(item.getTitle(), item.getSnippet(), true, currentLocation, false);
                                        getView().showFeedbackItem(addressItem);
                                        return;
                                    }
                                }
                            }
                        }
                        getView().showFeedbackStart();
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                    }
                });// 设置数据返回的监听器
                poiSearch.searchPOIAsyn();// 异步搜索
            }

        } catch (Exception e) {
            // A failure while building or launching the search is only logged; the view is not
            // told and the location is still returned.
            Logger.error(e);
        }
        return currentLocation;
    }


    /**
     * False before the first submitIssue, while the field is null, and again once the held
     * subscription has been unsubscribed.
     */
    public boolean isSubmitting() {
        return submitSubscription != null && !submitSubscription.isUnsubscribed();
    }

    /**
     * The subscription returned by submitIssue is dropped, so this upload is not seen by
     * isSubmitting or cancelled by detachView. The method returns true whether or not a send is
     * already running. Success reports true and a service error reports false, both through
     * showFeedbackError.
     */
    public boolean submitFeedback(final FeedbackInfo feedbackInfo) {


        ApiClient.getInstance()
                .submitIssue(feedbackInfo, new ArrayList<byte[]>(),
                        new ResponseSubscriber<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                Logger.info("issue internally submission successfully");
                                getView().showFeedbackError(true, feedbackInfo);
                            }

                            @Override
                            public void onWSError(WSErrorResponse wsErrorResponse) {
                                Logger.error("issue internally submission failed caused by:" + wsErrorResponse.getMessage());
                                getView().showFeedbackError(false, feedbackInfo);
                            }
                        });


        return true;
    }

    /**
     * A null content, category or address text becomes an empty string; name, phone, meetIssue and
     * creation time are copied as they are, nulls included. With no address item, the location and
     * manual flag are left unset.
     */
    private FeedbackInfo buildFeedbackInfo(final QuestionFeedBackBean questionFeedBackBean) {
        final FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setContent(questionFeedBackBean.getIssueContent() != null ? questionFeedBackBean.getIssueContent() : "");
        feedbackInfo.setCategory(questionFeedBackBean.getIssueCategory() != null ? questionFeedBackBean.getIssueCategory() : "");
        feedbackInfo.setName(questionFeedBackBean.getUserName());
        feedbackInfo.setPhone(questionFeedBackBean.getUserPhone());
        feedbackInfo.setMeetIssue(questionFeedBackBean.getMeetIssue());
        feedbackInfo.setRealCreatedTime(questionFeedBackBean.getRealCreatedTime());
        SearchAddressItem address = questionFeedBackBean.getAddressItem();
        if (address != null) {
            feedbackInfo.setAddress(address.getSearchAddress() != null ? address.getSearchAddress() : "");
            feedbackInfo.setLocation(address.getLocation());
            feedbackInfo.setManualLocation(address.isManualLocation());
        } else {
            feedbackInfo.setAddress("");
        }

        return feedbackInfo;
    }

    /**
     * Always holds exactly three entries in screenshot order, including nulls, which the
     * compression loop skips.
     */
    private ArrayList<Bitmap> collectScreenshots(final QuestionFeedBackBean questionFeedBackBean) {
        final ArrayList<Bitmap> screenshots = new ArrayList<Bitmap>() {{
            add(questionFeedBackBean.getScreenShotImg1());
            add(questionFeedBackBean.getScreenShotImg2());
            add(questionFeedBackBean.getScreenShotImg3());
        }};
        return screenshots;
    }

    /**
     * Returns true once compression has been started; the final outcome reaches the view later
     * through showFeedbackResult.
     */
    public boolean submitIssue(@NonNull final QuestionFeedBackBean questionFeedBackBean) {

        // Returns false only while a tracked compression or upload is active.
        if (isSubmitting()) return false;
        // Built on the calling thread before any background work, so the upload and the error
        // report use the same object.
        final FeedbackInfo feedbackInfo = buildFeedbackInfo(questionFeedBackBean);
        SubscribeHelper.subscribeSingleValue(Schedulers.computation(), new SubscribeHelper.ValueSupplier<ArrayList<byte[]>>() {
            @Override
            public ArrayList<byte[]> get() {
                return compressScreenshots();
            }

            public ArrayList<byte[]> compressScreenshots() {
                final ArrayList<Bitmap> screenshots = collectScreenshots(questionFeedBackBean);
                final ArrayList<byte[]> compressedImages = new ArrayList<>();
                // A null slot is skipped and a bitmap that throws is logged and dropped, so the
                // list can be shorter than three. For example, images 1 and 3 present with 2 null
                // upload two arrays in that order, and none present uploads an empty list.
                for (int i = 0; i < screenshots.size(); i++) {
                    if (screenshots.get(i) != null) {
                        try {
                            byte[] zippedImageBytes = compressBitmap(screenshots.get(i));
                            compressedImages.add(zippedImageBytes);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                }
                return compressedImages;
            }
        }, new SingleSubscriber<ArrayList<byte[]>>() {
            {
                // Runs when the subscriber is constructed, before subscribeSingleValue receives
                // it, so isSubmitting already reports true while compression is queued.
                submitSubscription = this;
            }

            @Override
            public void onSuccess(final ArrayList<byte[]> compressedImages) {
                onImagesCompressed(compressedImages);
            }

            public void onImagesCompressed(final ArrayList<byte[]> compressedImages) {

                // Swaps the compression subscriber for the upload subscription, keeping
                // isSubmitting true and letting detachView cancel the upload instead.
                submitSubscription = uploadIssue(feedbackInfo, compressedImages);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.error("get image failed in issue submission " + throwable.toString());
                // Marks the attempt finished before the view is told, so isSubmitting is false by
                // the time the failure is shown.
                unsubscribe();
                getView().showFeedbackResult(false, feedbackInfo);
            }
        });

        return true;
    }

    /**
     * Returns the API subscription so the caller can track it. Success shows a true result and a
     * service error a false one, for the same feedbackInfo.
     */
    private Subscription uploadIssue(final FeedbackInfo feedbackInfo, ArrayList<byte[]> compressedImages) {
        return ApiClient.getInstance()
                .submitIssue(feedbackInfo, compressedImages,
                        new ResponseSubscriber<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                Log.i(logTag, "issue submission successfully");
                                getView().showFeedbackResult(true, feedbackInfo);
                            }

                            @Override
                            public void onWSError(WSErrorResponse wsErrorResponse) {
                                Log.i(logTag, "issue submission failed caused by:" + wsErrorResponse.getMessage());
                                getView().showFeedbackResult(false, feedbackInfo);
                            }
                        });
    }


    /**
     * Encodes as JPEG at quality 90 on a 0–100 scale into memory; the bytes are copied out before
     * the stream is closed.
     */
    private byte[] compressBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        final byte[] compressedBytes = baos.toByteArray();
        baos.close();
        return compressedBytes;
    }


}
