/*
 * Runs the home screen: date and weekday, weather, a four-column grid of app functions, an endless
 * banner carousel with dots and a vertical news ticker, and a connection status area with a
 * connect button. Presenter callbacks from MainUIView2 deliver banners, apps, weather, errors and
 * Wi-Fi/network state. The latest Wi-Fi and network values are kept in fields, so each callback
 * redraws the status views from both. Banners feed the pager adapter, the dot row and the ticker,
 * and a handler loop pages the carousel every five seconds until the view is destroyed. Clicks go
 * through the navigator to other fragments or web pages, and most also log an analytics event.
 */
package com.fenridor.fenridor.subfragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.adapter.MainRecyclerViewAdapter;
import com.fenridor.fenridor.mvp.presenter.MainPresenter;
import com.fenridor.fenridor.mvp.view.MainUIView2;
import com.fenridor.fenridor.mvp.module.PudongDetailItem;
import com.fenridor.fenridor.util.DateUtils;
import com.fenridor.fenridor.util.UrlDispatcher;
import com.fenridor.fenridor.view.AutoVerticalView;
import com.fenridor.fenridor.view.ConnectLayoutController;
import com.fenridor.fenridor.view.FractionalLayout;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.dialog.callback.IdCallback;
import com.fenridor.icommon.fragment.management.NoneStatusBarWrappedFragment;
import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.net.ResultSubscriber;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.StatusBarHelper;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.imap.sitedata.SiteDataFetcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HomeFragment extends NoneStatusBarWrappedFragment implements MainUIView2,IdCallback{

    private static final String TAG = "HomeFragment";
    /**
     * Not read anywhere in this class; connection states are compared against literal numbers
     * instead.
     */
    private static final int STATE_CONNECTED = 1;
    private ConnectLayoutController statusView;
    /**
     * One indicator per banner, rebuilt by createDots whenever banners load, and indexed by banner
     * position modulo bannerCount.
     */
    private ImageView [] dotViews;  //存放小点的View
    private PageChangeListener pageChangeListener;
    /**
     * Last selected pager index, which can be very large. onPageSelected compares it with the new
     * index to tell the ticker which direction the user paged.
     */
    private int currentPage =0;
    private FractionalLayout fractionalLayout;
    /**
     * what-code that marks the handler's auto-scroll messages, so handleMessage ignores any other
     * message.
     */
    private static final int MSG_AUTO_SCROLL = 9527;

    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvQuestionFeedBack)
    TextView tvQuestionFeedBack;
    @BindView(R.id.llTemp)
    LinearLayout llTemp;
    @BindView(R.id.layout_main_recycler)
    RecyclerView m_recyclerView;
    @BindView(R.id.icon_map_bottom)
    ImageView m_map_bottom;
    @BindView(R.id.icon_feedback_bottom)
    ImageView m_feedback_bottom;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv_link_name)
    TextView tvLinkName;
    @BindView(R.id.iv_connect)
    ImageView ivConnect;
    @BindView(R.id.avvNews)
    AutoVerticalView avvNews;
    @BindView(R.id.svFunction)
    ScrollView svFunction;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.guideViewpager)
    ViewPager mViewPager;
    @BindView(R.id.dotsLinearLayout)
    LinearLayout mDotsLinearLayout;
    @BindView(R.id.layout_connect)
    RelativeLayout connect_layout;
    @BindView(R.id.imageview_connect_second_layer)
    ImageView imageview_connect_second_layer;
    @BindView(R.id.hint_round_point)
    View m_hintRountPoint;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    private RotateAnimation rotateAnimation;
    private LauncherViewPagerAdapter bannerAdapter;
    private MainRecyclerViewAdapter recyclerAdapter;
    /**
     * Size of the current banner list. It is the modulus that maps endless pager indexes to real
     * banners, so it must be set before any page is selected.
     */
    private int bannerCount;
    private Runnable autoScrollRunnable;
    private Handler autoScrollHandler;
    /**
     * Milliseconds between automatic carousel pages.
     */
    private final int scrollDelay =5000;
    private SiteDataFetcher mapPresenter;
    /**
     * Not read or written anywhere in this class.
     */
    private int previousState = -1;

    public HomeFragment() {
    }

    @Override
    protected FragmentPresenter createPresenter() {
        // Other methods cast presenter to MainPresenter, so whatever newPresenter returns must be
        // a MainPresenter.
        return newPresenter();
    }

    @Override
    protected int getFragmentType() {
        return 3;
    }

    /**
     * Separate factory so a subclass can supply its own MainPresenter variant.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (autoScrollHandler != null) {
            // Drops the pending auto-scroll runnable and messages so the loop stops paging a pager
            // whose view is gone.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Full turn about the view's centre, 500 ms per turn, linear and repeating forever, giving
        // a steady spin for the connecting icon until clearAnimation is called.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Pushes the title bar below the system status bar by that bar's height, since this
        // fragment type draws under it.
        rlTitle.setPadding(0,StatusBarHelper.getStatusBarHeight(getContext()),0,0);
        ivConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both states are read before autoConnect runs, so the login check below uses the
                // state as it was at click time.
                int beforeClickLoginStatus = ((MainPresenter) presenter).getLoginStatus();
                int beforeClickNetworkStatus = ((MainPresenter) presenter).getWsStatus();
                // Auto-connect only starts when wifiState is 3, the case the name switch labels
                // I-Chongqing, and the web-service status is not yet 1.
                if(wifiState==3&&beforeClickNetworkStatus!=1){
                    ivConnect.setImageResource(R.drawable.icon_home_connecting);
                    ivConnect.startAnimation(rotateAnimation);
                    //自动连接
                    try {
                        ((MainActivity) getActivity()).getPresenter().autoConnect();
                    }catch (Exception e){
                        // If the host is not a MainActivity, the cast throws ClassCastException.
                        // It is caught here, so the click still logs its event.
                        e.printStackTrace();
                    }

                }

                // Login status values 0 and 1 skip the login screen; any other value opens it,
                // unless the web-service status is already 1.
                if (beforeClickLoginStatus != 1 && beforeClickLoginStatus != 0 && beforeClickNetworkStatus != 1) {
                    navigator.showFragment("tag_login");
                }
                MobclickAgent.onEvent(getActivity(),"k_Main_Connect");
            }
        });
        // Four columns, so apps fill rows of four.
        m_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerAdapter = new MainRecyclerViewAdapter(getContext());
        m_recyclerView.setAdapter(recyclerAdapter);
        m_map_bottom.setImageDrawable(BitmapLoader.getInstance().getDrawable("icon_map"));
        m_feedback_bottom.setImageDrawable(BitmapLoader.getInstance().getDrawable("icon_mine"));
        String currentTime = DateUtils.formatDate("yyyy.MM.dd",System.currentTimeMillis());
        tvDate.setText(currentTime);
        // The weekday is derived by parsing the date string just formatted, so both views agree.
        // The empty-string concatenation turns whatever type comes back into text.
        tvWeek.setText(DateUtils.getWeekdayOfDate("yyyy.MM.dd",currentTime)+"");
        initPageChangeListener();
    }

    private void initPageChangeListener() {
        pageChangeListener =new PageChangeListener();
    }

    @Override
    public void onBannersLoaded(List<BannerBean> banners) {
        // A null or empty list is ignored, so any previous banners and their scroll loop keep
        // running.
        if (banners != null && banners.size() > 0) {
            setupBanners(banners);
            startAutoScroll();
        }
    }

    @Override
    public void onAppsLoaded(List<AppBean> apps) {
        // A null list leaves the existing grid untouched.
        if (apps != null)showAppList(apps);
    }

    @Override
    public void onWeatherLoaded(WeatherInfo info) {
        llTemp.setVisibility(View.VISIBLE);
        // Shows the temperature with a Celsius suffix and reveals its container, which stays
        // hidden until the first weather result.
        tvTemperature.setText(info.getTemp()+"°C");
    }

    @Override
    public void onWsError2(WSErrorResponse body) {

    }

    @Override
    public void onWsError(WSErrorResponse body) {
        // Shows the server's error message as a toast.
        CommonUtils.showToast(getActivity(),body.getMessage());
    }

    /**
     * Reloads weather, apps and banners. updateConnectionUi calls it once a connection succeeds
     * after the reconnect label was showing.
     */
    private void reconnect() {
        ((MainPresenter) presenter).loadWeather();
        ((MainPresenter) presenter).loadApps(getActivity());
        ((MainPresenter) presenter).loadBanners(getActivity());
    }

    /**
     * 展示功能列表
     * @param apps
     */
    private void showAppList(final List<AppBean> apps) {

        if (apps == null)return;

        // Each app becomes one grid item: an image URL built from its function id, plus its title.
        ArrayList<PudongDetailItem> datas = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {

            datas.add(new PudongDetailItem(UrlProvider.getInstance().getImageUrl(apps.get(i).getFunctionId()), apps.get(i).getTitle()));
        }
        recyclerAdapter.setItems(datas, true);


        // The listener indexes the original apps list by adapter position, so grid order must
        // match the list order.
        recyclerAdapter.setOnItemClickListener(new MvpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long viewType) {
                if (apps.get(position) == null) {
                    return;
                }

                // UrlDispatcher decides, from the app bean, which page or fragment the navigator
                // opens.
                UrlDispatcher.dispatchUrl(apps.get(position), navigator, getContext());
                MobclickAgent.onEvent(getActivity(),"k_Main_Nav",apps.get(position).getTitle());
            }
        });
    }


    private void navigateTo(String initTag) {
        navigator.showFragment(initTag, new int[]{0, 0, 0, 0});
    }

    @Override
    public void onId(long id) {
        // Id 1 from the dialog callback empties the navigator's back stack; other ids do nothing.
        if (id == (long) 1) {
            navigator.clearBackStack();
        }
    }

    private void checkUpdateHint(){
        if(mapPresenter==null){
            mapPresenter = new SiteDataFetcher(UrlProvider.getInstance().getBaseUrl());
        }
        mapPresenter.postSiteData(new ResultSubscriber() {
            @Override
            public void onSuccess(Object response) {
                if(response!=null&&((Response<Void>) response).code()==SiteDataFetcher.HTTP_NOT_MODIFIED){
                    //没有新版本
                    m_hintRountPoint.setVisibility(View.GONE);
                }else {
                    //有最新版本
                    m_hintRountPoint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Response response) {
                m_hintRountPoint.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.tvQuestionFeedBack)
    public void clickFunction(){
        navigator.showFragment("tag_question_feedback");
        MobclickAgent.onEvent(getActivity(),"k_Main_Feedback");
    }

    @OnClick(R.id.layout_map)
    public void gotoMap(){
        navigateTo("tag_ipdmapfragment");
        MobclickAgent.onEvent(getActivity(),"k_Tabbar_Item","场点");
    }

    @OnClick(R.id.rl_mine)
    public void gotoMine(){
        navigateTo("tag_user");
    }

    /**
     * Synchronized so that Wi-Fi and network callbacks cannot interleave their view updates.
     * networkState 1 means connected, 0 means failed, and any other value, including the initial
     * -1, shows the connecting spinner.
     */
    private synchronized void updateConnectionUi(int wifiState,int networkState,boolean isFromWifi){
        if(networkState==1){
            //联网成功
            if("重新连接".equals(tvLink.getText())){
                reconnect();
            }
            tvLink.setText("");
            ivCheck.setVisibility(View.VISIBLE);
            ivConnect.clearAnimation();
            ivConnect.setImageResource(R.drawable.icon_home_connected);
            // Requires the parent, when there is one, to be a MainFragment; it then loads that
            // fragment's floating ad on every successful update.
            if(getParentFragment()!=null){
                ((MainFragment)getParentFragment()).loadFloatAd();
            }
        }else if(networkState==0){
            //联网失败
            tvLink.setText("重新连接");
            ivCheck.setVisibility(View.INVISIBLE);
            ivConnect.clearAnimation();
            ivConnect.setImageResource(R.drawable.icon_home_connected);
            // The login screen is opened only when a failure arrives through the Wi-Fi callback
            // while on wifiState 3; failures reported by the network callback only update the
            // labels.
            if(wifiState==3){
                if(isFromWifi){
                    navigator.showFragment("tag_login");
                }
            }
        }else {
            //联网中
            tvLink.setText("重新连接");
            ivConnect.setImageResource(R.drawable.icon_home_connecting);
            ivConnect.startAnimation(rotateAnimation);
            ivCheck.setVisibility(View.INVISIBLE);
        }
        // Runs for every state, so the name label always follows the latest pair of values.
        updateConnectionName(wifiState,networkState);
    }

    private void updateConnectionName(int wifiState,int networkState){
        // Wi-Fi state 0 shows the mobile-data label only while networkState is 1, otherwise the
        // no-connection label. States 1 and 2 show fixed names. State 3 picks failed, connected or
        // connecting from networkState, and unknown states leave the label as it was.
        switch (wifiState){
            case 0:
                if(networkState==1){
                    tvLinkName.setText("3G/4G");
                }else {
                    tvLinkName.setText("无网络连接");
                }
                break;

            case 1://其他WiFi

                tvLinkName.setText("其他WiFi");

                break;

            case 2://内部网络

                tvLinkName.setText("内部网络");

                break;
            case 3://I-Chongqing

                if(networkState==0){
                    tvLinkName.setText("I-Chongqing连接失败");
                }else if(networkState==1){
                    tvLinkName.setText("I-Chongqing场点");
                }else {
                    tvLinkName.setText("I-Chongqing连接中");
                }
                break;
            default:
                break;

        }

    }
    /**
     * Cached states start as 0 for Wi-Fi and -1 for network, so the first callback renders the
     * connecting state until the other value arrives.
     */
    private int wifiState = 0;
    private int networkState = -1;

    @Override
    public void onFailure(int i) {
        Log.i("homeFragment","onNetworkChanged:"+i);
        // The network callback updates only its own field and passes false, so it can never open
        // the login screen.
        networkState = i;
        updateConnectionUi(wifiState,networkState,false);
    }

    @Override
    public void onSuccess2(int i) {
        // The Wi-Fi callback passes true, which lets a failed network state on wifiState 3 open
        // the login screen.
        wifiState = i;
        Log.i("homeFragment","onWifiChanged:"+i);
        updateConnectionUi(wifiState,networkState,true);
    }

    @Override
    public void onStart(int i) {
        Log.i("homeFragment","onWSChanged:"+i);
        Log.i(TAG,"wsStatus:"+i);
        WFTNetworkInterface currentNetInterface = WFTNetworkMonitor.instance().getCurrentNetInterface();
        if(i==1){
            currentNetInterface = WFTNetworkInterface.FENRIDOR;
        }
    }

    /**
     * Keeps the dots and the news ticker in step with the carousel.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        //监听当前的滑动事件
        @Override
        public void onPageSelected(int i) {

            //为ViewPager取余，因为是无限滚动
            int currentUser = i % bannerCount;
            Log.i("selected===","selected:"+i);
            //改变小点的状态
            updateDots(currentUser);
            // Moving to an equal or higher index counts as forward. For example, going from 10000
            // to 10001 passes true, and going back to 9999 passes false.
            if(currentPage<=i){
                avvNews.showItem(i % bannerCount,true);
            }else {
                avvNews.showItem(i % bannerCount,false);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            //触摸过程、释放、静止
        }
    }

    /**
     * The pager starts at index 10000, deep inside the endless range, so the user can swipe
     * backward as well as forward. With 3 banners, 10000 % 3 = 1, so the second banner and its dot
     * are shown first. currentPage is set to the same index so the first selection reads as
     * forward.
     */
    private void setupBanners(final List<BannerBean> banners) {

        // 初始化小圆点
        bannerCount = banners.size();
        createDots();
        bannerAdapter = new LauncherViewPagerAdapter(getActivity());
        bannerAdapter.setBanners(banners);
        mViewPager.setAdapter(bannerAdapter);
        // Set before setCurrentItem so any selection event fired by that call compares against the
        // new start index.
        currentPage = 5*2000;
        mViewPager.setCurrentItem(5*2000);
        updateDots(5*2000 % bannerCount);//更新dots
        setupNews(banners);

    }

    private void updateDots(int position) {
        // Paints the selected dot blue and every other dot white. position must be below
        // dotViews.length, which holds because callers pass an index modulo bannerCount.
        for (int i=0;i<dotViews.length;i++){
            //改变选中小点的颜色
            dotViews[position].setBackgroundResource(R.drawable.dot_blue);
            if (position != i) {
                //未选中的则恢复为白色
                dotViews[i].setBackgroundResource(R.drawable.dot_white);
            }
        }
    }

    private void createDots() {
        Log.i(TAG,""+dotViews);
        // Replaces the old array and removes the old dot views, so dot count always matches the
        // latest banner list.
        dotViews = new ImageView[bannerCount];
        Log.i(TAG,""+dotViews);
        mDotsLinearLayout.removeAllViews();
        for (int i=0;i<dotViews.length;i++){
           LinearLayout dotLayout = new LinearLayout(getActivity());
           ImageView imageView = new ImageView(getActivity());
           // Each dot is 20 by 20 pixels. Every dot after the first sits in a wrapper with 20
           // pixels of left padding, which spaces them apart.
           imageView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
            if(i==0){
                imageView.setBackgroundResource(R.drawable.dot_blue);
            }else {
                dotLayout.setPadding(20,0,0,0);
                imageView.setBackgroundResource(R.drawable.dot_white);
            }
           dotViews[i] = imageView;
           dotLayout.addView(dotViews[i]);
           mDotsLinearLayout.addView(dotLayout);
        }
    }
    /**
     * 启动定时器，实现自动滚动
     */
    private void startAutoScroll() {
        // Clearing all pager listeners before adding this one keeps repeated banner loads from
        // stacking duplicate listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Clears the previous handler's queue, so only one scroll loop is ever active.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        // Built without an explicit Looper, so it runs on the calling thread's looper, which here
        // is the main thread because presenter callbacks update views.
        autoScrollHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_AUTO_SCROLL) {
                    // 如果页面不存在，不进行自动滚动
                    if (mViewPager == null || bannerAdapter == null) {
                        return;
                    }else {
                        int curItem = mViewPager.getCurrentItem();
                        int maxCount = bannerAdapter.getCount();
                        // Advances one page with animation. Only at the last of Integer.MAX_VALUE
                        // pages does it jump back to index 0 without animation.
                        if (curItem + 1 < maxCount) {
                            mViewPager.setCurrentItem(curItem + 1,true);

                        } else {
                            mViewPager.setCurrentItem(0,false);
                        }
                    }
                }

            }
        };

        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = autoScrollHandler.obtainMessage();
                message.what = MSG_AUTO_SCROLL;
                autoScrollHandler.sendMessage(message);
                // Removes any pending copy before reposting, so at most one runnable is queued.
                // Each run sends one scroll message and reschedules itself 5000 ms later.
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                autoScrollHandler.postDelayed(this, scrollDelay);
            }
        };

        autoScrollHandler.postDelayed(autoScrollRunnable, scrollDelay);
    }

    private void openUrl(String bannerUrl) {
        navigator.openWebPage(bannerUrl, null);
    }

    /**
     *
     * 设置滚动新闻
     */
    private void setupNews(final List<BannerBean> banners) {

        // The ticker shows the same banner list as the carousel, so a ticker item and a banner
        // share an index.
        avvNews.setViews(banners);
        avvNews.setOnItemClickListener(new AutoVerticalView.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                MobclickAgent.onEvent(getActivity(),"k_Main_News");
                // item indexes the banners list captured when the ticker was set up.
                openUrl(banners.get(item).getUrl());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ui_main;
    }


    /**
     * 渲染广告
     */
    public class LauncherViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<BannerBean> banners;
        /**
         * Holds only the most recently inflated page; pages added to the container are tracked by
         * the pager, not by this field.
         */
        private View itemView;

        public LauncherViewPagerAdapter(Context context) {
            this.context = context;
        }

        public void setBanners(List<BannerBean> banners) {
            this.banners = banners;
        }
        @Override
        public int getCount() {
            // Almost unlimited pages, so the carousel can keep paging forward. Real content
            // repeats every banners.size() pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if(banners.size()>0){
                itemView = LayoutInflater.from(context).inflate(R.layout.guide_pager_adapter, null);
                itemView.setFocusable(true);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                // position modulo the banner count picks the real banner; with 3 banners, position
                // 10001 maps to banner 2. The image skips Glide's memory cache but uses the disk
                // cache for all data, and shows the default banner image while loading.
                Glide.with(context).load(UrlProvider.getInstance().getImageUrl(banners.get(position%banners.size()).getNewsId())).placeholder(R.drawable.default_banner).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same modulo index as the image, so a tap opens the URL of the
                        // banner shown.
                        openUrl(banners.get(position%banners.size()).getUrl());
                    }
                });
                container.addView(itemView);
                return itemView;
            }
            return  null;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so pages scrolled out of range do
            // not pile up in the container.
            container.removeView((View) object);
        }
    }


}
