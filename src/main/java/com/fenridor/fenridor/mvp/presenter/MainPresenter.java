/*
 * Loads the main screen's banners, apps and weather and hands each to a MainUIView2. Banners and
 * apps follow the same path: read every stored row from the DAO into a field, show those rows only
 * when the network is down and rows exist, and otherwise fetch from ApiClient. After a fetch, the
 * stored rows are replaced with the fresh list and that list is passed to the view. Weather is not
 * fetched here; loadWeather subscribes to WeatherModel and forwards each non-null item.
 */
package com.fenridor.fenridor.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.fenridor.fenridor.mvp.view.MainUIView2;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.db.AppBeanDao;
import com.fenridor.icommon.db.BannerBeanDao;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.fenridor.icommon.jsondata.webservice.FunctionBean;
import com.fenridor.icommon.jsondata.webservice.NewsBean;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.model.remote.WeatherModel;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.util.NetworkUtil;

import java.util.List;

public class MainPresenter extends FragmentPresenter {
    /**
     * Tag for the error logs written by the web-service error callbacks.
     */
    private final String TAG = "MainUIPresenter";

    /**
     * Rows read at the start of the latest loadApps call; the success callback reads this field,
     * not a local, so a second loadApps before the first callback returns changes what that
     * callback sees.
     */
    private List<AppBean> appList;
    private List<BannerBean> bannerList;


    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }

    protected MainUIView2 createView() {
        return MainUIView2.EMPTY;
    }


    /**
     * 获取轮播图
     * Uses the locally stored banners when offline, otherwise loads them from the web service.
     */
    public void loadBanners(Context context) {
        // size() is called on the result without a check, so findAll must return a list, possibly
        // empty, never null.
        bannerList = BannerBeanDao.getInstance(context.
                getApplicationContext()).findAll();
        // Offline with stored rows shows the cache and sends no request; offline with none still
        // sends a request, and online always does. Example: offline with 3 stored banners shows
        // those 3.
        if (!NetworkUtil.isNetworkAvailable(context) && (bannerList.size() != 0)) {
            ((MainUIView2) getView()).onBannersLoaded(bannerList);
        } else {
            ApiClient.getInstance().getBanners(new ResponseSubscriber<BaseInfo<NewsBean>>() {
                @Override
                public void onSuccess(BaseInfo<NewsBean> bean) {
                    // Old rows are deleted only when the snapshot had some, and then the new list
                    // is stored, so the table is replaced rather than appended to.
                    if (bannerList.size() != 0) {
                        BannerBeanDao.getInstance(context.getApplicationContext()).deleteAll();
                    }
                    // The same list object is stored and shown; the view is updated only after the
                    // store call returns.
                    BannerBeanDao.getInstance(context.getApplicationContext()).constractList(bean.getData().getNewsList());
                    ((MainUIView2) getView()).onBannersLoaded(bean.getData().getNewsList());
                }

                @Override
                public void onWSError(WSErrorResponse wsErrorResponse) {
                    // Banner errors go to onWsError2 while app errors go to onWsError, keeping the
                    // two failures apart in the view.
                    Log.e(TAG, "login failed");
                    ((MainUIView2) getView()).onWsError2(wsErrorResponse);
                }
            });
        }
    }

    /**
     * 获取应用
     */
    public void loadApps(Context context) {
        // Same cache-or-fetch path as loadBanners, using AppBeanDao, the function list and the
        // appList field.
        appList = AppBeanDao.getInstance(context.
                getApplicationContext()).findAll();

        // Example: online with 5 stored apps still requests; the 5 rows are deleted only once the
        // response arrives.
        if (!NetworkUtil.isNetworkAvailable(context) && (appList.size() != 0)) {
            ((MainUIView2) getView()).onAppsLoaded(appList);
        } else {
            ApiClient.getInstance().getApps(new ResponseSubscriber<BaseInfo<FunctionBean>>() {
                @Override
                public void onSuccess(BaseInfo<FunctionBean> bean) {
                    // The callback captures context and reads the application context from it for
                    // the DAO, so a store happens only after a successful response.
                    if (appList.size() != 0) {
                        AppBeanDao.getInstance(context.getApplicationContext()).deleteAll();
                    }
                    AppBeanDao.getInstance(context.getApplicationContext()).constractList(bean.getData().getFunctionList());
                    ((MainUIView2) getView()).onAppsLoaded(bean.getData().getFunctionList());
                }

                @Override
                public void onWSError(WSErrorResponse wsErrorResponse) {
                    Log.e(TAG, "login failed");
                    ((MainUIView2) getView()).onWsError(wsErrorResponse);
                }
            });
        }
    }


    /**
     * Each call creates a new subscriber on WeatherModel.INSTANCE; items reach the view only
     * through onNext.
     */
    public void loadWeather() {
        WeatherModel.INSTANCE.subscribe(new SilentErrorSubscriber() {
            @Override
            public void onNext(Object o) {
                // Every emitted item is cast to WeatherInfo, so an item of another type throws
                // ClassCastException here.
                showWeather((WeatherInfo) o);
            }

            public void showWeather(WeatherInfo info) {
                // Null items are dropped, so the view keeps its previous weather.
                if (info != null) {
                    ((MainUIView2) getView()).onWeatherLoaded(info);
                }
            }
        });
    }


}
