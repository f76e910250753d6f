/*
 * Runs AMap point-of-interest searches and reverse geocoding for a location search screen, showing
 * results on a SearchView. A keyword search, a search near a point, or both, all go through
 * doPoiSearch. It signals that a search is running, asks for the first page of up to seven POIs,
 * and turns them into SearchAddressItems when the callback belongs to its own query.
 * getCurrentLocation starts a nearby search around the last known location. reverseGeocode turns a
 * map point into an address and then runs a keyword search on that address text.
 */
package com.fenridor.fenridor.mvp.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.fenridor.mvp.view.SearchView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

import org.pmw.tinylog.Logger;

import java.util.ArrayList;

public class LocationSearchPresenter extends FragmentPresenter<SearchView> {

    /**
     * Static and non-final, so every instance shares them; searches request page number 0 with at
     * most 7 results.
     */
    private static int pageSize = 7;
    private static int pageNum = 0;
    private final static String EMPTY_KEYWORD = "";

    @Override
    protected SearchView obtainView() {
        return getSearchView();
    }

    protected SearchView getSearchView() {
        return SearchView.EMPTY;
    }

    /**
     * Address from the last successful reverse geocode; it is also fed to searchPoi as the
     * keyword.
     */
    private String formattedAddress;
    /**
     * Raw POI list of the latest matching result, overwritten on each one.
     */
    private ArrayList<PoiItem> poiItems;

    /**
     * Returns the tracker's location at once, possibly null. A nearby search with no keyword
     * starts only when that location has coordinates.
     */
    public WFTLocation getCurrentLocation(Context context) {
        WFTLocation lastLocation = LocationTracker.getInstance().getLastLocation();
        if (lastLocation != null && lastLocation.hasCoordinates()) {
            LatLng current = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            searchPoiNear(context,null,current);
        }
        return lastLocation;
    }

    /**
     * Builds a new location with only latitude and longitude copied from the AMap point.
     */
    private WFTLocation toWftLocation(LatLonPoint point) {
        WFTLocation location = new WFTLocation();
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        return location;
    }

    /**
     * Converts the map model's coordinate type into the search service's point type;
     * reverseGeocode uses it to build its query.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }


    /*
        搜索一个给定的关键字
     */
    public void searchPoi(Context context, String searchKeyword) {
        doPoiSearch(context, searchKeyword, null);
    }



    /*
       搜索指定的中心点附近的地点
     */
    public void searchPoiNear(Context context,String keyword,LatLng searchCenter) {
        doPoiSearch(context, keyword, searchCenter);
    }



    /**
     * A null or empty keyword builds the same empty-keyword query. Without a center, no bound is
     * set and the city limit is the only other constraint.
     */
    private void doPoiSearch(Context context, String keyword, LatLng searchCenter) {
        try {
            getView().showSearchCount(R.string.searching);
            final PoiSearch.Query query;
            if (keyword != null && keyword.length() > 0) {
                query = new PoiSearch.Query(keyword, EMPTY_KEYWORD, EMPTY_KEYWORD);
            } else {
                query = new PoiSearch.Query(EMPTY_KEYWORD, EMPTY_KEYWORD, EMPTY_KEYWORD);
            }
            query.setPageSize(pageSize);
            query.setPageNum(pageNum);
            query.setCityLimit(true);
            PoiSearch poiSearch = new PoiSearch(context, query);
            if (searchCenter != null) {
                LatLonPoint point = new LatLonPoint(searchCenter.latitude, searchCenter.longitude);
                poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {//解析result获取POI信息,// 返回状态成功
                    // Called on every callback, before the status is checked.
                    getView().showSearchStart();
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (poiResult != null && poiResult.getQuery() != null) {
                            // A result for a different query leaves the view as it is apart from
                            // showSearchStart.
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                poiItems = poiResult.getPois();
                                ArrayList<SearchAddressItem> resultAddresses = new ArrayList<>();
                                for (int i = 0; i < poiItems.size(); i++) {
                                    PoiItem item = poiItems.get(i);
                                    SearchAddressItem addressItem;
                                    // Only the first entry gets true for the third argument, so
                                    // three POIs give true, false, false; each entry carries its
                                    // POI's own coordinates.
                                    addressItem = new SearchAddressItem(item.getTitle(), item.getSnippet(), i == 0, toWftLocation(item.getLatLonPoint()), true);
                                    resultAddresses.add(addressItem);
                                }
                                getView().showSearchResults(resultAddresses);
                            }
                        } else {
                            getView().clearSearch();
                        }
                    } else {
                        getView().clearSearch();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });// 设置数据返回的监听器
            poiSearch.searchPOIAsyn();// 异步搜索

        } catch (Exception e) {
            // A failure while building or launching the search is logged and empties the result
            // list.
            Logger.error(e);
            getView().clearSearch();
        }

    }


    /**
     * Asks for the address within 500 of the target in AMap coordinates; the answer arrives
     * through the listener.
     */
    public void reverseGeocode(final LatLng target, final Context context) {
        RegeocodeQuery query = new RegeocodeQuery(toLatLonPoint(target), 500,
                GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        // Kept in the field, then searched as a keyword with no center bound.
                        formattedAddress = result.getRegeocodeAddress().getFormatAddress();
                        searchPoi(context, formattedAddress);
                    } else {
                        // Toasts use the context passed to reverseGeocode, captured by the
                        // listener.
                        CommonUtils.showToast(context, context.getString(R.string.search_no_data));
                    }
                } else if (rCode != 27) {
                    // 错误码 27 不提示
                    CommonUtils.showToast(context, context.getString(R.string.other_error) + rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }
}
