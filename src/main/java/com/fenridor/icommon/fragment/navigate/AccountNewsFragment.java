/*
 * Shows the account's news in a pull-to-refresh swipe list and serves as the NewsView that a
 * NewsPresenter answers. When the view is created, it reads the last request date from
 * DeviceHelper storage, starts the refresh spinner and asks the presenter to load news for that
 * date. A pull-down or a tap on the blank image repeats the same request. The presenter answers
 * through showNews or showResponseError, which switch between the list and the blank image. Only a
 * non-empty result stores the current date as the new last request date, and item taps act on the
 * NewsInfo kept from the latest result.
 */
package com.fenridor.icommon.fragment.navigate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenridor.icommon.R;
import com.fenridor.icommon.ToastUtils;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.view.NewsView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.NewsPresenter;
import com.fenridor.icommon.util.DeviceHelper;

import org.pmw.tinylog.Logger;

public class AccountNewsFragment extends NavigateFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        NewsView {

    @BindView(R.id.fragment_next_txt)
    TextView m_rightTxt;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout m_swipeRefreshLayout;

    @BindView(R.id.swipe_menulist_listview)
    SwipeMenuListView m_news_listview;

    @BindView(R.id.iv_blank)
    ImageView m_iv_blank;

    private NewsListAdapter newsAdapter;
    /**
     * Date passed to loadNews. It is read from the "message:last_request_message_date" key at
     * start and overwritten only after a non-empty result, so an empty or failed load keeps the
     * old date.
     */
    private String lastRequestDate;
    private boolean needsRefresh = true;
    private View contentView;
    private int pageIndex = 0;
    private final int pageSize = 10;
    /**
     * Latest data given to showNews, read by onItemClick; it is null until the first result
     * arrives.
     */
    private NewsInfo newsInfo;


    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates to the protected createNewsPresenter, so a subclass can return its own
        // NewsPresenter.
        return createNewsPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m_rightTxt.setVisibility(View.VISIBLE);
        m_rightTxt.setBackgroundResource(R.drawable.clear_background_selector);
        // Must run before the load starts, so newsAdapter exists by the time showNews fills it.
        initViews();
        // The spinner stays on until showNews, or showResponseError while active, turns it off.
        m_swipeRefreshLayout.setRefreshing(true);
        // The empty default means the very first load passes an empty date string.
        lastRequestDate = DeviceHelper.getString("message:last_request_message_date", "");
        ((NewsPresenter) presenter).loadNews(lastRequestDate);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_news;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_account_news;
    }

    @Override
    protected NavListAdapter createAdapter() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "AccountNewsView";
    }


    protected NewsPresenter createNewsPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void showResponseError(WSErrorResponse error) {
        Logger.error(error);
        // When the fragment is not active, the error is only logged and every view is left
        // unchanged.
        if (isActive) {
            ToastUtils.showToast(getActivity(), error.getMessage());
            m_swipeRefreshLayout.setRefreshing(false);
            m_swipeRefreshLayout.setVisibility(View.GONE);
            m_iv_blank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNews(BaseInfo<NewsInfo> newsInfoBaseInfo) {
        // Stored before the isActive check, so onItemClick uses the newest result even when the
        // views were not updated.
        newsInfo = newsInfoBaseInfo.getData();
        if (isActive) {
            m_swipeRefreshLayout.setRefreshing(false);
            // A null or empty list shows the blank image, whose click calls onRefresh, and leaves
            // lastRequestDate unchanged.
            if (newsInfo.getNewsList() == null || newsInfo.getNewsList().size() == 0) {
                m_swipeRefreshLayout.setVisibility(View.GONE);
                m_iv_blank.setVisibility(View.VISIBLE);
            } else {
                // Saved both in the field and in storage, so later refreshes and later creations
                // of this fragment request from this time.
                lastRequestDate = ToastUtils.getCurrentDate();
                DeviceHelper.putStrings(new String[]{"message:last_request_message_date", lastRequestDate});
                m_swipeRefreshLayout.setVisibility(View.VISIBLE);
                m_iv_blank.setVisibility(View.GONE);
                newsAdapter.setNewsWithKeyword(newsInfo.getNewsList(), true, newsInfoBaseInfo.getData().getExtra());
            }
        }
    }

    private void initViews() {
        m_swipeRefreshLayout.setColorSchemeResources(R.color.default_blue,
                R.color.default_orange,
                R.color.default_blue,
                R.color.default_orange);
        m_swipeRefreshLayout.setOnRefreshListener(this);
        // Converts 24dp to pixels for the display density, e.g. 48 px at density 2.0; this becomes
        // the spinner's end offset, starting from 0.
        int start = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics());
        m_swipeRefreshLayout.setProgressViewOffset(false, 0, start);
        // Only menu index 0 is handled, and it only writes a debug log.
        m_news_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Logger.debug("onMenuItemClick");
                        break;
                }
                return false;
            }
        });
        // Swiping an item left reveals its menu, and the menu closes with a bounce animation.
        m_news_listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        m_news_listview.setCloseInterpolator(new BounceInterpolator());
        newsAdapter = new NewsListAdapter(getActivity(), R.layout.list_item_news);
        m_news_listview.setAdapter(newsAdapter);
        m_news_listview.setOnItemClickListener(this);
    }

    @Override
    public void showVersion(VersionNewModel version) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a result has been stored, and also when position lies past the
        // end of its list.
        if (newsInfo != null && newsInfo.getNewsList().size() > position) {
            // Type 1 toggles the item's expanded flag, types 2 and 3 both open the item's URL in a
            // web page, and any other type does nothing.
            switch (newsInfo.getNewsList().get(position).getType()) {
                case 1:
                    newsInfo.getNewsList().get(position).setExpanded(!newsInfo.getNewsList().get(position).isExpanded());
                    break;
                case 2:
                    navigator.openWebPage(newsInfo.getNewsList().get(position).getUrl(), null);
                    break;
                case 3:
                    navigator.openWebPage(newsInfo.getNewsList().get(position).getUrl(), null);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the stored date, which after any non-empty load is the time of that load.
        pageIndex = 0;
        ((NewsPresenter) presenter).loadNews(lastRequestDate);
    }

    @OnClick(R.id.iv_blank)
    public void onIvBlankClick() {
        onRefresh();
    }

}
