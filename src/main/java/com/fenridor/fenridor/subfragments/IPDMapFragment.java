/*
 * A map screen with a map tab and a site list tab. A MapPresenter drives the AMap view and the
 * list adapter, and calls back into this fragment through the SitePanelView methods to show
 * toasts, loading state, the nearby-site list and a panel for the selected site. onViewCreated
 * wires the views, attaches the map and adapter to the presenter and shows the map tab. onResume
 * subscribes to location updates, centres the map on the last known or default position and
 * reloads data; onPause undoes the subscription. A selected site is stored in selectedSite and
 * routeClickListener, which the detail and route buttons then read.
 */
package com.fenridor.fenridor.subfragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.animation.ViewShowHideAnimator;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.location.LocationSubscriber;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.view.adapter.MvpViewHolder;
import com.fenridor.imap.geodata.TreeItem;
import com.fenridor.imap.map.MapOverlayManager;
import com.fenridor.imap.map.MapPresenter;
import com.fenridor.imap.map.SitePanelView;
import com.fenridor.imap.overlay.SelectionState;

import java.util.ArrayList;

import org.pmw.tinylog.Logger;

import rx.Subscription;

public class IPDMapFragment extends WrappedFragment implements SitePanelView {
    /**
     * Index of the map tab in tabButtons and contentWrappers; LIST_TAB_INDEX is the list tab, and
     * TAB_COUNT sizes both arrays.
     */
    private static final int MAP_TAB_INDEX = 0;
    private static final String TAG_SITE_DETAIL = "tag_fragment_site_detail";
    private Handler handler;
    private static final float DEFAULT_ZOOM = 14f;
    /**
     * Fallback coordinates used by getDefaultLocation when the tracker has no last location.
     */
    public static final double DEFAULT_LNG = 106.55181;
    public static final double DEFAULT_LAT = 29.56274;

    private RelativeLayout            markerInfoLayout;
    private Button                       closeButton;
    private TextView                     detailText;
    private UiSettings                                uiSettings = null;

    private ProgressBar loadingProgress;

    /**
     * Parallel arrays indexed by tab: slot i holds the content wrapper and the button of tab i,
     * both filled in onViewCreated.
     */
    private View contentWrappers[] = new View[TAB_COUNT];
    private Button tabButtons[]    = new Button[TAB_COUNT];

    /**
     * Kept from onResume so onPause can unsubscribe the same listener.
     */
    private Subscription locationSubscription;

    /**
     * One listener shared by the route text and the route icon; showSiteInfo hands it the current
     * selection.
     */
    private RouteClickListener routeClickListener = new RouteClickListener();

    /**
     * Created only on phones; on tablets the panel's visibility is toggled directly, so this stays
     * null there.
     */
    private ViewShowHideAnimator markerInfoController;

    /**
     * 选中的网点
     */
    private TreeItem selectedSite;

    /**
     * This and the other annotated view fields are filled by IPDMapFragment_ViewBinding from the
     * fragment layout.
     */
    @BindView(R.id.textview_site_name)
    TextView m_siteName;

    @BindView(R.id.textview_site_address)
    TextView m_siteAddress;

    @BindView(R.id.textview_distance_meter)
    TextView m_distanceMeter;

    @BindView(R.id.site_recycler_view)
    RecyclerView m_siteRecyclerView;

    private MapView mapView;

    private ImageView backIcon;
    // 附近没有网点时显示
    @BindView(R.id.ivDefaultFieldPoint)
    ImageView ivDefaultFieldPoint;




    private static final int LIST_TAB_INDEX = 1;
    private static final long REFRESH_INTERVAL_MS = 1 * 60 * 1000;
    private static final String DEFAULT_LOCATION_KEY = "ipd:default_location";
    private static final int TAB_COUNT = 2;

    private Button actionButton;

    // 跳转到网点详情
    private View.OnClickListener detailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openSiteDetail();
        }
    };

    /**
     * The presenter must be a MapPresenter, since the fragment casts presenter to that type
     * throughout.
     */
    @Override
    protected FragmentPresenter createPresenter() {
        return createMapPresenter();
    }

    /**
     * 提示路线距离过远
     */
    @Override
    public void showEmptyState() {

        // Presenter callbacks may arrive while the fragment is not resumed; the isResumed guard
        // keeps them from touching views or showing toasts then, and most callbacks here use it.
        if (isResumed()) {
            CommonUtils.showToast(getActivity(), R.string.route_too_far);
        }
    }

    /**
     * 提示开始查询路线
     */
    @Override
    public void showRouteSearching() {
        if (isResumed()) {
            CommonUtils.showToast(getActivity(), R.string.search_route_start);
        }
    }

    /**
     * 路线查询完成后回调
     *
     * @param result 查询结果成功或失败
     */
    @Override
    public void setVisible(boolean result) {
        if (isResumed()) {
            // Either outcome also closes the site panel.
            CommonUtils.showToast(getActivity(),
                                  result ?
                                        R.string.search_route_finished :
                                        R.string.search_route_failed);

            hideMarkerInfo();

        }
    }

    /**
     * 隐藏网点列表并显示加载进度
     */
    @Override
    public void showLoading() {
        // INVISIBLE keeps the list's space in the layout while the progress bar shows.
        if (isResumed()) {
            m_siteRecyclerView.setVisibility(View.INVISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 切换网点列表、默认图与加载进度的显示
     *
     * @param isScrollable 为 true 时显示加载进度
     */
    @Override
    public void setScrollable(boolean isScrollable) {
        Log.i("1234567890", "success:"+isScrollable);
        // true: the list is invisible and the progress bar is shown. false: the list and the
        // default image are both gone and the progress bar is invisible, so the list area shows
        // none of the three.
        if (isResumed()) {
            if (isScrollable) {
                m_siteRecyclerView.setVisibility(View.INVISIBLE);
                ivDefaultFieldPoint.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                m_siteRecyclerView.setVisibility(View.GONE);
                ivDefaultFieldPoint.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示网点列表并隐藏加载进度
     */
    @Override
    public void hideLoading() {
        if (isResumed()) {
            m_siteRecyclerView.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 当列表显示查询结果回调
     *
     * @param nearbySites 地图中心附近的网点
     */
    @Override
    public void showSiteList(ArrayList<TreeItem> nearbySites) {
        // nearbySites must not be null, because size() is read here before the resume check.
        Log.i("1234567890","onFinishUpdatingNearbySite:"+nearbySites.size());
        if (isResumed()) {
            // An empty result swaps the list for the default image; the progress bar is hidden in
            // both cases.
            if (nearbySites.size() == 0) {
                m_siteRecyclerView.setVisibility(View.GONE);
                ivDefaultFieldPoint.setVisibility(View.VISIBLE);
            } else {
                m_siteRecyclerView.setVisibility(View.VISIBLE);
                ivDefaultFieldPoint.setVisibility(View.GONE);
            }
            loadingProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示选中网点的信息面板
     *
     * @param selection 选中的网点
     */
    @Override
    public void showSiteInfo(SelectionState selection) {

        if (isResumed()) {
            // selection and its item are read without a null check; the item is also kept as
            // selectedSite for openSiteDetail.
            TreeItem item = selection.getItem();

            selectedSite = item;

            // A missing title or snippet becomes an empty string.
            String name = item.getTitle() != null ? item.getTitle() : "";
            String address = item.getSnippet() != null ? item.getSnippet() : "";

            m_siteName.setText(name);
            m_siteAddress.setText(address);
            // The presenter computes the distance from the current position, and the localized
            // metre unit is appended to it.
            m_distanceMeter.setText(((MapPresenter) presenter).distanceFromCurrent(item) + getString(R.string.meter));

            routeClickListener.setSite(selection);

            // The detail button is shown only when the site has a non-empty code; openSiteDetail
            // also refuses a null code.
            if(selectedSite.getCode()==null || selectedSite.getCode().length()==0){
                detailText.setVisibility(View.GONE);
            }else{
                detailText.setVisibility(View.VISIBLE);
            }

            showMarkerInfo();
        }
    }

    @Override
    public void dismissPanel() {

        // hideMarkerInfo ignores the call if the panel has not been looked up yet.
        hideMarkerInfo();
    }

    protected MapPresenter createMapPresenter() {

        // Protected so a subclass can build a different presenter; createPresenter returns
        // whatever this method builds.
        return new MapPresenter(ApiClient.getInstance().getGeoService(),
                MapPresenter.createDefaultBounds(),
                true,
                true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);

        handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = (MapView)rootView.findViewById(R.id.amap_view);

        //back
        backIcon = (ImageView)rootView.findViewById(R.id.imageview_back);
        // The back icon asks the navigator to leave this screen.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.goBack();
            }
        });

        markerInfoLayout = (RelativeLayout) rootView.findViewById(R.id.layout_marker_info);

        // Returning true consumes every touch on the panel, so it does not pass through to the map
        // below.
        markerInfoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                return true;
            }
        });

        // Phones animate the panel in and out; tablets toggle its visibility directly in
        // showMarkerInfo and hideMarkerInfo.
        if (!CommonUtils.isTablet()) {
            markerInfoController = new ViewShowHideAnimator(markerInfoLayout);
        }

        //详情按钮
        detailText = (TextView)markerInfoLayout.findViewById(R.id.detail_txt);
        detailText.setOnClickListener(detailClickListener);

        TextView routeText =  (TextView)markerInfoLayout.findViewById(R.id.route_txt);
        ImageView routeIcon = (ImageView)markerInfoLayout.findViewById(R.id.image_icon_route);
        // The text and the icon share one listener, so both start the same routing.
        routeText.setOnClickListener(routeClickListener);
        routeIcon.setOnClickListener(routeClickListener);


        // The MapView gets onCreate before getMap is used below; its later lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);

        ((MapPresenter) presenter).attachMap(mapView.getMap(), new MapOverlayManager(getActivity()));

        // A failure while configuring the UI settings is logged and does not stop the rest of
        // setup.
        try {
            uiSettings = mapView.getMap().getUiSettings();
            uiSettings.setZoomPosition(1);
        } catch (Exception e) {
            Logger.error(e);
        }

        // The same adapter instance goes to the presenter, which fills it, and to the
        // RecyclerView, which displays it.
        final SiteListAdapter siteListAdapter = new SiteListAdapter(getActivity());

        ((MapPresenter) presenter).setAdapter(siteListAdapter);

        m_siteRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_siteRecyclerView.setAdapter(siteListAdapter);

        siteListAdapter.setOnItemClickListener(new MvpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, long l) {
                try{
                    // Tapping a list row first switches to the map tab, then lets the presenter
                    // handle the row at position i; any error is logged.
                    updateTabState(MAP_TAB_INDEX);
                    ((MapPresenter) presenter).onItemClick(i);
                }catch(Exception e)
                {
                    Logger.error(e);
                }
            }
        });

        // Tabs
        tabButtons[MAP_TAB_INDEX]  = (Button) rootView.findViewById(R.id.map_btn);
        tabButtons[LIST_TAB_INDEX] = (Button) rootView.findViewById(R.id.list_btn);

        tabButtons[MAP_TAB_INDEX].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(MAP_TAB_INDEX);
            }
        });

        tabButtons[LIST_TAB_INDEX].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(LIST_TAB_INDEX);
            }
        });

        contentWrappers[MAP_TAB_INDEX]  = rootView.findViewById(R.id.amap_view_wrapper);
        contentWrappers[LIST_TAB_INDEX] = rootView.findViewById(R.id.site_list_wrapper);

        // Runs after both arrays are filled, because updateTabState reads every slot; it makes the
        // map tab visible and disables its button.
        switchTab(MAP_TAB_INDEX);

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.site_list_loading);
        // Starts hidden until showLoading or setScrollable(true) reveals it.
        loadingProgress.setVisibility(View.INVISIBLE);

        ImageView locationIcon = (ImageView) rootView.findViewById(R.id.location_set_icon);

        locationIcon.setImageDrawable(BitmapLoader.getInstance()
                                                  .getDrawable("location_set.png"));

        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Falls back to the default coordinates when there is no fix yet, then recentres
                // the map at zoom 14, the same level as DEFAULT_ZOOM.
                WFTLocation                      location = LocationTracker.getInstance()
                                                                           .getLastLocation();

                if (location == null) {
                    location = getDefaultLocation();
                }

                ((MapPresenter) presenter).moveToLocation(location, 14);
            }
        });
    }

    /**
     * Row holder for one nearby site; its three fields are filled by
     * IPDMapFragment$SiteItemHolder_ViewBinding.
     */
    class SiteItemHolder extends MvpViewHolder<TreeItem> {

        @BindView(R.id.site_name_txt)
        TextView m_name;

        @BindView(R.id.site_distance_txt)
        TextView m_distance;

        @BindView(R.id.site_icon_view)
        ImageView m_icon;

        public SiteItemHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int idx, TreeItem item) {

            // Only a non-null title is written; otherwise the name view is left as it is.
            if (item.getTitle() != null) {
                m_name.setText(item.getTitle());
            }
            // The presenter stores each nearby site's distance in metres as its type.
            m_distance.setText(item.getType() + getString(R.string.meter));

            // Every row uses the same marker icon.
            m_icon.setImageDrawable(BitmapLoader.getInstance()
                    .getDrawable("marker_ish_site.png"));

        }
    }


    class SiteListAdapter extends MvpAdapter {
        public SiteListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored: every row is a SiteItemHolder inflated from list_item_site.
            return createSiteViewHolder(parent, viewType);
        }

        public SiteItemHolder createSiteViewHolder(ViewGroup parent,
                                                      int viewType) {

            return new SiteItemHolder(inflate(parent,
                    R.layout.list_item_site));
        }
    }

    /**
     * Does nothing until a site with a non-null code is selected; the site and four animation ids
     * are passed to the navigator.
     */
    private void openSiteDetail(){
        if (selectedSite != null && selectedSite.getCode() != null) {
            navigator.showFragment("tag_ipdsitedetailfragment",
                    selectedSite,
                    new int[]{R.anim.slide_left_enter,
                            R.anim.slide_right_exit,
                            R.anim.slide_left_enter,
                            R.anim.slide_right_exit});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ipdmap;
    }

    @Override
    public void clearRoute() {

    }

    /**
     * 网点数据需要重新加载时提示
     */
    @Override
    public void showError() {
        // Shown only while resumed, like the other toast callbacks.
        if (isResumed()) {
            CommonUtils.showToast(getActivity(), R.string.site_data_reloading);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showMarkerInfo() {
        // On phones markerInfoController is non-null, because onViewCreated created it for the
        // same isTablet result.
        if (CommonUtils.isTablet()) {
            markerInfoLayout.setVisibility(View.VISIBLE);
        } else {
            markerInfoController.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideMarkerInfo() {
        // We may not have inflated the marker info yet
        if (markerInfoLayout != null) {
            if (CommonUtils.isTablet()) {
                markerInfoLayout.setVisibility(View.GONE);
            } else {
                markerInfoController.hide();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.info(getClass().getSimpleName() + " onResume");
        super.onResume();

        // The tracker is started here and stopped in onPause, so it runs only while the screen is
        // resumed.
        LocationTracker.getInstance().start(getActivity(), 15 * 1000);
        locationSubscription = LocationTracker.getInstance().subscribe(new LocationSubscriber() {

            @Override
            public void onNext(WFTLocation o) {
                handleLocation(o);
            }

            public void handleLocation(WFTLocation location) {
                // Null fixes are skipped, so the presenter only receives real locations.
                if(location != null) {
                    ((MapPresenter) presenter).updateLocation(location);
                }
            }
        });

        mapView.onResume();
        //moveToLocation
        WFTLocation location = LocationTracker.getInstance().getLastLocation();
        if(location==null){
            location = getDefaultLocation();
        }

        ((MapPresenter) presenter).moveToLocation(location, DEFAULT_ZOOM);

        // Refreshes the presenter's current selection if there is one; otherwise the site data are
        // loaded again.
        updateRouteDisplay();

    }

    private WFTLocation getDefaultLocation() {

        // Returns a new object on each call, set to DEFAULT_LAT and DEFAULT_LNG.
        WFTLocation chongqing = new WFTLocation();
        chongqing.setLatitude(DEFAULT_LAT);
        chongqing.setLongitude(DEFAULT_LNG);
        return chongqing;
    }

    @Override
    public void onPause() {
        Logger.info(getClass().getSimpleName() + " onPause");
        // Tears down in reverse of onResume: the map first, then the subscription, then the
        // tracker.
        mapView.onPause();
        LocationTracker.getInstance().unsubscribe(locationSubscription);
        LocationTracker.getInstance().stop();
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the MapView so its own state is saved with the fragment's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Logger.info(getClass().getSimpleName()+" onDestroyView");

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // mapView is assigned only in onViewCreated, so it may still be null here.
        if(mapView!=null){
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    private void switchTab(int position) {

        // Errors from updateTabState are logged instead of thrown.
        try{
            updateTabState(position);

        }catch(Exception e)
        {
            Logger.error(e);
        }
    }

    private void updateTabState(int position) {

        // Resets every tab to enabled and hidden, then shows the chosen content and disables its
        // button, so the disabled button marks the active tab. For position 1, the map wrapper
        // ends invisible with its button enabled, and the list wrapper ends visible with its
        // button disabled.
        for (int idx = 0; idx < TAB_COUNT; idx++) {
            tabButtons[idx].setEnabled(true);
            contentWrappers[idx].setVisibility(View.INVISIBLE);
        }
        contentWrappers[position].setVisibility(View.VISIBLE);
        tabButtons[position].setEnabled(false);
    }

    private void updateRouteDisplay() {

        // Only the presenter's selected item decides between a refresh and a full GeoJSON load.
        if(((MapPresenter) presenter).getSelectedItem()!=null){
            ((MapPresenter) presenter).refresh();
        }else{
            ((MapPresenter) presenter).loadGeoJson();
        }
    }

    /**
     * Starts routing to the selected site; site stays null until showSiteInfo sets it, and any
     * click before that does nothing.
     */
    private class RouteClickListener implements View.OnClickListener {

        SelectionState site;


        public void setSite(SelectionState site) {
            this.site = site;
        }

        @Override
        public void onClick(View v) {
            if (site == null) {
                return;
            }

            // Find the site the user selected
            TreeItem                 item    = site.getItem();

            // Only an item whose count is 1 is routed; items with any other count are ignored. The
            // location's y is passed before its x.
            if(item.getCount() ==1)
            {
                try
                {
                    // get the route here.
                    ((MapPresenter) presenter).routeTo(item.getLocation().y, item.getLocation().x);
                }catch(Exception e)
                {
                    // A routing error is logged, and the click has no other effect.
                    Logger.error(e,"query route failed");
                }
            }
        }
    }
}
