/*
 * Hosts the three-tab main screen: a pager that cannot be swiped, holding a home page, a web
 * recommendation page and the user page, driven by a bottom TabLayout. Each tab selection logs an
 * analytics event and switches the status-bar mode. onViewCreated runs initViews, which must
 * create the fragments and the adapter before setupTabs mirrors the pager into tabs. loadFloatAd
 * asks the ad service for an interstitial; a usable result moves the pager to tab 1 and fills a
 * floating overlay, which becomes visible only once Glide has the image.
 */
package com.fenridor.fenridor.subfragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.MainUIPresenter;
import com.fenridor.fenridor.mvp.view.MainUIView;
import com.fenridor.fenridor.user.fragment.UserFragment;
import com.fenridor.icommon.dialog.callback.IdCallback;
import com.fenridor.icommon.fragment.management.NoneStatusBarWrappedFragment;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.advertisement.TianyiAdsModal;
import com.fenridor.icommon.rx.LocalCompletionSubscriber;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MainFragment extends NoneStatusBarWrappedFragment implements MainUIView, IdCallback {
    private static final String TAG = "MainFragment";

    private static final int DEFAULT_TAB_INDEX = 1;

    /**
     * Serves pages straight from the fragments list, but the count comes from tabTitles, so the
     * list and both tab arrays must keep the same length and order (three here).
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return getResources().getString(tabTitles[i]);
        }
    }

    @BindView(R.id.gif_float_insert_image)
    GifImageView m_gifFloatInsertImage;

    @BindView(R.id.view_pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tab_bottom)
    TabLayout tabBottom;

    @BindView(R.id.rl_float_insert_adver)
    RelativeLayout rl_float_insert_adver;

    @BindView(R.id.iv_cancel_float_insert)
    ImageView iv_cancel_float_insert;

    private FragmentManager childFragmentManager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Filled once by initFragments; page i is matched with tabIcons[i] and tabTitles[i].
     */
    private List<WrappedFragment> fragments = new ArrayList<>(3);
    /**
     * Stays -1 until onFailure stores a status.
     */
    private int networkStatus = -1;
    private int[] tabIcons = {R.drawable.selector_menu_home, R.drawable.selector_menu_discover, R.drawable.selector_menu_mine};
    private int[] tabTitles = {R.string.tab1, R.string.tab2, R.string.tab3};
    private View floatAdView;
    /**
     * Set whenever tab 1 is selected, including when the ad code moves the pager there; once true,
     * loadFloatAd stops requesting ads.
     */
    private boolean recommendTabVisited = false;


    @Override
    protected MainUIPresenter createPresenter() {
        return new MainUIPresenter();
    }


    private void setupTabs() {
        // 不要修改自定每个tab的选中状态，viewpager会自行选中对应的tab的

        tabBottom.setTabMode(TabLayout.MODE_FIXED);
        tabBottom.setSelectedTabIndicatorHeight(0);
        ViewCompat.setElevation(tabBottom, 0f);
        // setupWithViewPager builds the tabs from the adapter, so the adapter must already be set.
        // It also keeps tab selection and pager position in step, which is why the loop below only
        // decorates the tabs.
        tabBottom.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabBottom.getTabAt(i);
            if (tab != null) {
                // Swaps in the custom tab layout, then fills its icon and title from the arrays at
                // the same index.
                tab.setCustomView(R.layout.item_tab_layout_custom);
                ImageView tabIv = (ImageView) tab.getCustomView().findViewById(R.id.tab_bottom_image);
                TextView tabName = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
                tabIv.setImageResource(tabIcons[i]);
                tabName.setText(tabTitles[i]);
            }
        }

        // The listener is added after setupWithViewPager, so it fires on later selections, whether
        // from a tap or from setCurrentItem.
        tabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Each position logs the same event key with its own label, and any position
                    // past 1 counts as the third tab.
                    MobclickAgent.onEvent(MainFragment.this.getActivity(), "k_Tabbar_Item", "连接");
                } else if (tab.getPosition() == 1) {
                    recommendTabVisited = true;
                    MobclickAgent.onEvent(MainFragment.this.getActivity(), "k_Tabbar_Item", "推荐");
                } else {
                    MobclickAgent.onEvent(MainFragment.this.getActivity(), "k_Tabbar_Item", "我的");
                }

                // This pairing recurs in loadFloatAd and showFloatAd, where a switch to item 1 is
                // always followed by setStatusBarLightMode.
                if (tab.getPosition() == 1) {
                    QMUIStatusBarHelper.setStatusBarLightMode(MainFragment.this.getActivity());
                } else {
                    QMUIStatusBarHelper.setStatusBarDarkMode(MainFragment.this.getActivity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initFragments() {
        // The explicit positions 0, 1 and 2 fix the page order that tabIcons and tabTitles assume.
        fragments.add(0, new HomeFragment());

        IShanghaiWebFragment webFragment = new IShanghaiWebFragment();
        // The web page gets its parameters as a two-element array of content address and title.
        webFragment.setPageParams(new String[]{
                "http://contents.example/zt/special/cp?p=/portal/sy/index.json", "推荐"});
        fragments.add(1,webFragment);

        fragments.add(2, new UserFragment());

        // Using the child manager makes the pages nested fragments owned by this fragment rather
        // than by the activity.
        childFragmentManager = getChildFragmentManager();

        pagerAdapter = new MainPagerAdapter(childFragmentManager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int getFragmentType() {
        return 3;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPageReset() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews() {
        // A limit of 3 with three pages keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // 禁止用户左右滑动切换tab
        viewPager.setSwipeable(false);
        // initFragments sets the adapter that setupTabs needs, so the two calls must stay in this
        // order.
        initFragments();

        setupTabs();
    }

    private void trackEvent(String event) {
        navigator.showFragment(event, new int[]{0, 0, 0, 0});
    }

    @Override
    public void onFailure(int status) {
        Log.i(TAG, "NetworkStatus:" + String.valueOf(status));

        ((MainUIPresenter) presenter).checkNetworkStatus();

        networkStatus = status;
    }

    @Override
    public void onSuccess2(int status) {
        Log.i(TAG, "WifiStatus:" + String.valueOf(status) + " network_status:" + networkStatus);
        // A value of -1 means onFailure has not run yet.
        if (networkStatus == -1) {
            return;
        }
    }

    @Override
    public void onStart(int access) {
        Log.i(TAG, "wsStatus:" + access);

        WFTNetworkInterface current = WFTNetworkMonitor.instance().getCurrentNetInterface();
        if (access == 1) {
            if (current != WFTNetworkInterface.FENRIDOR) {

            }
        }

    }

    @Override
    public void onId(long event) {
        // Only id 1 triggers a navigator refresh; all other values are ignored.
        if (event == 1L) {
            navigator.refresh();
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadFloatAd() {
        // Once the user has been on tab 1, by tapping it or through an earlier ad, no further ad
        // is requested.
        if (recommendTabVisited)
            return;

        com.fenridor.fenridor.api.AdService.requestInsertAd(new LocalCompletionSubscriber() {

            @Override
            public void onNext(Object obj) {
                // The payload is cast straight to the ad model, so the service must deliver that
                // type.
                TianyiAdsModal modal = (TianyiAdsModal) obj;
                showFloatAd(modal);
            }


            @Override
            public void onError(Throwable throwable) {
                // On failure the screen still moves to tab 1 in light status-bar mode, as a shown
                // ad would. viewPager is null-checked because the request can finish after the
                // bindings are cleared.
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                }
            }
        });
    }

    public void onFloatAdDismissed() {
    }


    private void showFloatAd(TianyiAdsModal modal) {
        // Only the first zone is used. A null model or an empty zone list leaves the pager and the
        // overlay untouched.
        if (modal != null && modal.getZoneList() != null && modal.getZoneList().size() > 0) {
            final TianyiAdsModal.ZoneListBean zoneBean = modal.getZoneList().get(0);
            if (zoneBean != null) {
                // Once the bindings are cleared, viewPager and the other bound views are null, so
                // the whole display is skipped.
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(1);
                QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                //点击关闭
                iv_cancel_float_insert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_float_insert_adver.setVisibility(View.GONE);
                    }
                });

                //根据点击参数跳转到广告点击页面或者活动界面
                m_gifFloatInsertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The overlay is hidden and the page opened only for a non-empty click
                        // address, so a null or empty one makes taps do nothing.
                        if (zoneBean.getClickParam() != null) {
                            String clickUrl = zoneBean.getClickParam();
                            if (!TextUtils.isEmpty(clickUrl)) {
                                rl_float_insert_adver.setVisibility(View.GONE);
                                navigator.openWebPage(clickUrl, null);
                            }
                        }
                    }
                });

                // Without an image address the listeners are set but the container is never shown,
                // because only loadFloatImage makes it visible.
                if (!TextUtils.isEmpty(zoneBean.getImgUrl())) {
                    loadFloatImage(zoneBean);

                }

            } else {
                Log.e(TAG, "插屏广告url无效");
            }

        }
    }


    private void loadFloatImage(TianyiAdsModal.ZoneListBean zoneLisBean) {
        // Each load skips the memory cache but keeps the source data on disk, and the target plays
        // an animated image once (loop count 1).
        Glide.with(getContext())
                .load(zoneLisBean.getImgUrl())
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so the target is not told
                        // and the overlay stays hidden.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // The container is shown first, and returning false then lets the target
                        // display the drawable; a null resource returns true and leaves both
                        // untouched.
                        if (resource != null) {
                            rl_float_insert_adver.setVisibility(View.VISIBLE);
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(m_gifFloatInsertImage, 1));
    }
}
