/*
 * Lets the user choose a place on an AMap map, either by typing a search or by panning the map,
 * and returns the chosen SearchAddressItem to the previous screen. An optional starting item from
 * the fragment arguments supplies the search hint, the first camera position and a marker that
 * stays pinned to the map centre. Each time the camera stops, the presenter looks for places near
 * the centre, and those results replace the list. The flags shouldGeocode and isSearching stop
 * that nearby lookup after camera moves caused by a keyword search or a list tap. Tapping a row
 * marks it as chosen, and the next-step button returns that row with REQUEST_CODE_LOCATION.
 */
package com.fenridor.fenridor.subfragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.fenridor.mvp.presenter.LocationSearchPresenter;
import com.fenridor.fenridor.mvp.view.SearchView;
import com.fenridor.fenridor.view.DelAutoCompleteEditTextView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.view.adapter.MvpViewHolder;

import java.util.ArrayList;

import org.pmw.tinylog.Logger;

/***
 * Description:提供搜索页面
 */

public class LocationFragment extends WrappedFragment implements SearchView {
    /**
     * Passed to setResult so the receiving screen can recognise the chosen address.
     */
    public final static int REQUEST_CODE_LOCATION = 110;
    /**
     * Zoom used for every camera move in this screen.
     */
    private static final float DEFAULT_ZOOM = 17;

    @BindView(R.id.fragment_title_txt)
    TextView m_title;

    @BindView(R.id.search_address)
    DelAutoCompleteEditTextView m_editSearchAddress;

    @BindView(R.id.recycler_issue_location)
    RecyclerView m_recyclerView;

    @BindView(R.id.mapview_issue)
    TextureMapView m_mapView;

    @BindView(R.id.fragment_next_txt)
    TextView m_tvNextStep;

    @BindView(R.id.fragment_back_btn)
    ImageView m_backBtn;

    private SearchAddressAdapter adapter;
    private ViewGroup containerView;
    private AMap aMap;
    private LatLng centerLatLng;
    private Marker locationMarker;
    private SearchAddressItem initialItem;

    // Progress Dialog
    private ProgressDialog progressDialog = null;

    /**
     * Set to false before camera moves made by code, so the next camera stop skips the nearby
     * search; onCameraChangeFinish sets it back to true.
     */
    private boolean shouldGeocode = true;
    /**
     * True while results of a keyword search are expected; it makes showSearchResults2 move the
     * camera to the first hit.
     */
    private boolean isSearching = false;


    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can return a different
     * LocationSearchPresenter.
     */
    protected LocationSearchPresenter newPresenter() {
        return new LocationSearchPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view needs the fragment's lifecycle forwarded: onCreate must run before getMap,
        // and onResume, onPause, onSaveInstanceState and onDestroyView forward the rest.
        m_mapView.onCreate(savedInstanceState);
        aMap = m_mapView.getMap();
        if (m_backBtn != null){
            m_backBtn.setVisibility(View.VISIBLE);
        }
        m_title.setText(getString(R.string.current_location_prefix));
        m_tvNextStep.setText(getString(R.string.next_step));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        m_recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SearchAddressAdapter(getContext());
        // Tapping a row clears the chosen flag on every item and sets it on the tapped one, so at
        // most one item is chosen at a time.
        adapter.setOnItemClickListener(new MvpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                ArrayList<SearchAddressItem> items = adapter.getItems();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setChosed(false);
                    }
                    items.get(position).setChosed(true);
                    // Cleared before the camera animates, so the camera stop this causes does not
                    // replace the list with nearby results.
                    shouldGeocode = false;
                    adapter.notifyDataSetChanged();
                    WFTLocation location = items.get(position).getLocation();
                    if (location != null && aMap != null) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(latLng,
                                        DEFAULT_ZOOM)
                        );
                    }
                    setNextStepVisible(true);
                }
            }
        });
        m_recyclerView.setAdapter(adapter);

        // A null argument leaves the map without a marker and the search hint empty.
        initialItem = (SearchAddressItem) getArgumentData();
        if (initialItem != null) {
            m_editSearchAddress.setHint(initialItem.getSearchName());
            WFTLocation location = initialItem.getLocation();
            if (location != null && aMap != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM)
                );
                // The marker scales from 0 to 1 on both axes with a bounce over 1000 ms; it
                // replays at each camera stop.
                ScaleAnimation scaleAnstion = new ScaleAnimation(0.f, 1, 0.f, 1);
                scaleAnstion.setInterpolator(new BounceInterpolator());
                scaleAnstion.setDuration(1000);
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .draggable(false)
                        .icon((BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.marker_my_location))))
                        .setFlat(true));
                locationMarker.setAnimation(scaleAnstion);
            }
        }

        if (aMap != null) {
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // The marker only exists when a starting location was given
                    if (locationMarker != null) {
                        // Pins the marker to the pixel centre of the map view; for a 1080 by 600
                        // view that is (540, 300), the same point whose coordinates the next
                        // camera stop reports.
                        locationMarker.setPositionByPixels(m_mapView.getWidth() / 2, m_mapView.getHeight() / 2);
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    centerLatLng = cameraPosition.target;
                    // The null keyword asks the presenter for places around centerLatLng alone.
                    if (shouldGeocode && !isSearching) {
                        ((LocationSearchPresenter) presenter)
                                .searchPoiNear(getContext(), null, centerLatLng);
                    }
                    if (locationMarker != null) {
                        locationMarker.startAnimation();
                    }
                    // Reset on every stop, so a suppressed search skips only the single camera
                    // stop that follows it.
                    shouldGeocode = true;
                    isSearching = false;
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        m_mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        m_mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Any open dialog is closed before the view goes away; a failure while destroying the map
        // is logged rather than thrown.
        dismissProgress();
        try {
            m_mapView.onDestroy();
        } catch (Exception e) {
            Logger.error(e);
        }
        super.onDestroyView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        m_mapView.onSaveInstanceState(outState);
    }

    @OnTextChanged(value = R.id.search_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void AfterEditTextChange() {
        final String searchText = m_editSearchAddress.getText().toString().trim();
        if (searchText.length() > 0) {
            m_editSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ((LocationSearchPresenter) presenter)
                                .searchPoi(getContext(), searchText);
                        isSearching = true;
                        shouldGeocode = false;
                        showSearchEmpty();
                    }
                    return true;
                }
            });
        } else {
            m_editSearchAddress.setHint(initialItem != null ? initialItem.getSearchName() : "");
        }
    }

    @OnClick(2131230818)
    void onBtnSearchClick() {
        String keyword = m_editSearchAddress.getText().toString().trim();
        String address = m_editSearchAddress.getHint().toString().trim();
        if (keyword.length() > 0) {
            ((LocationSearchPresenter) presenter)
                    .searchPoi(getContext(), keyword);
        } else if (address.length() > 0) {
            ((LocationSearchPresenter) presenter)
                    .searchPoi(getContext(), address);
        } else {
            CommonUtils.showToast(getContext(),
                    getContext().getString(R.string.edit_avoid_null));
        }
        isSearching = true;
        shouldGeocode = false;
        showSearchEmpty();
    }

    @OnClick(2131230940)
    void onNaviBackClick() {
        navigator.goBack();
        showSearchEmpty();
    }

    @OnClick(R.id.fragment_next_txt)
    void onNextStepClick() {
        SearchAddressItem chosenItem = adapter.getChosenItem();
        if (chosenItem != null) {
            setResult(chosenItem, REQUEST_CODE_LOCATION);
            navigator.goBack();
        } else {
            CommonUtils.showToast(getContext(),
                    getContext().getString(R.string.please_choose_address));
            setNextStepVisible(false);
        }
    }

    @Override
    public void showSearchCount(int Count) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(Count));
        progressDialog.show();
    }

    @Override
    public void showSearchStart() {
        dismissProgress();
    }

    /**
     * The dialog is released only if it is showing; a dialog that exists but is hidden is kept for
     * reuse. Exceptions from dismiss are logged.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void showSearchEmpty() {
        CommonUtils.hideSoftInput(getActivity());
    }

    @Override
    public void showSearchResults(ArrayList<SearchAddressItem> data) {
        showSearchResults2(data);
    }

    private void setNextStepVisible(boolean isVisible){
        if (isVisible) {
            m_tvNextStep.setVisibility(View.VISIBLE);
        } else {
            m_tvNextStep.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null data or a missing adapter is ignored. An empty list shows a toast and keeps the
     * previous rows. A non-empty list replaces the rows and shows the next-step button. After a
     * keyword search the camera moves to the first hit, and because shouldGeocode is false the
     * stop that follows does not overwrite these results.
     */
    private void showSearchResults2(ArrayList<SearchAddressItem> data) {
        if (adapter != null && data != null) {
            if (data.size() > 0) {
                adapter.setItems(data, true);
                setNextStepVisible(true);
                if (isSearching && data.get(0) != null) {
                    WFTLocation wftLocation = data.get(0).getLocation();
                    if (wftLocation != null && aMap != null) {
                        LatLng latLng = new LatLng(wftLocation.getLatitude(), wftLocation.getLongitude());
                        aMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(latLng,
                                        DEFAULT_ZOOM)
                        );
                    }
                }
            } else {
                CommonUtils.showToast(getActivity(), R.string.no_search_result);
            }
        }
    }

    @Override
    public void clearSearch() {
        CommonUtils.showToast(getContext(), R.string.search_failed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    private class SearchAddressAdapter extends MvpAdapter {
        public SearchAddressAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public SearchAddressViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return new SearchAddressViewHolder(
                    inflate(parent, R.layout.recycler_item_search_address)
            );
        }

        /**
         * Returns the first item flagged as chosen, or null when the list is null, empty or has no
         * chosen row.
         */
        public SearchAddressItem getChosenItem() {
            ArrayList<SearchAddressItem> items = getItems();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getChosed()) {
                        return items.get(i);
                    }
                }
            }
            return null;
        }
    }

    class SearchAddressViewHolder extends MvpViewHolder<SearchAddressItem> {
        @BindView(R.id.img_location)
        ImageView m_iconLocation;
        @BindView(R.id.item_name)
        TextView m_txtSearchName;
        @BindView(R.id.item_address)
        TextView m_txtSearchAddress;
        @BindView(R.id.img_is_chosed)
        ImageView m_imgIsChosed;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Missing names and addresses fall back to string resources. The chosen icon is set to
         * null for unchosen rows, so a recycled view does not keep an earlier row's check mark.
         */
        @Override
        public void bindData(int position, SearchAddressItem item) {
            m_txtSearchName.setText(item.getSearchName() != null ? item.getSearchName() :
                    LocationFragment.this.getContext().getString(R.string.weather_undefined));
            m_txtSearchAddress.setText(item.getSearchAddress() != null ? item.getSearchAddress() :
                    LocationFragment.this.getString(R.string.issue_title_undefine));
            m_imgIsChosed.setImageDrawable(item.getChosed() ?
                    BitmapLoader.getInstance().getDrawable("img_search_address_chosed") : null);
        }
    }
}
