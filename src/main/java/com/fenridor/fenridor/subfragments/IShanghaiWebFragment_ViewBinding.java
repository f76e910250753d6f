/*
 * Fills the view fields of an IShanghaiWebFragment from a layout and connects click and touch
 * listeners that call the fragment's handler methods. The constructor looks up each required view
 * in source, stores it in the target's field, and, where a handler exists, keeps the view in a
 * private field and attaches a listener. unbind reverses this by nulling the target's fields,
 * detaching every listener and releasing the target. Call it once, after the constructor; a second
 * call throws because the target has already been cleared.
 */
package com.fenridor.fenridor.subfragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.view.AlphaProgressView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

/**
 * The type parameter lets the binding hold any subclass of IShanghaiWebFragment without casting.
 */
public class IShanghaiWebFragment_ViewBinding<T extends IShanghaiWebFragment> implements Unbinder {
    protected T target;
    /**
     * Each of these views has a listener attached; they are kept so unbind can detach the
     * listeners even after the target's own fields are nulled.
     */
    private View viewPageRefresh, viewLayoutTop, viewBackTxt, viewPageBack, viewNetError, viewPageForward;

    public IShanghaiWebFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted description only appears in that error message.
        target.m_titleTextView = Utils.findRequiredViewAsType(source, R.id.webpage_title, "field 'm_titleTextView'", TextView.class);
        View view;
        // Views that serve both a field and a handler are looked up once and then cast, so the
        // field and the listener refer to the same view object.
        view = Utils.findRequiredView(source, R.id.page_refresh, "field 'm_pageRefreshView' and method 'onPageRefreshClick'");
        target.m_pageRefreshView = Utils.castView(view, R.id.page_refresh, "field 'm_pageRefreshView'", ImageView.class);
        viewPageRefresh = view;
        // ButterKnife's debouncing listener swallows clicks that arrive in quick succession, so a
        // double tap triggers the refresh only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageRefreshClick();
            }
        });
        target.m_imgShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'm_imgShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_webview_top, "field 'm_layoutTop' and method 'onTitleTouch'");
        target.m_layoutTop = Utils.castView(view, R.id.layout_webview_top, "field 'm_layoutTop'", RelativeLayout.class);
        this.viewLayoutTop = view;
        // A plain touch listener is used, not a debounced one, so every MotionEvent reaches the
        // target.
        view.setOnTouchListener(new View.OnTouchListener() {
            //将事件传递给target对象的同名方法
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The target's return value is passed through: true consumes the event, false lets
                // the layout keep handling it.
                return target.onTitleTouch(p0, p1);
            }
        });
        target.m_progressBar = Utils.findRequiredViewAsType(source, R.id.internal_webview_progressbar, "field 'm_progressBar'",
                AlphaProgressView.class);
        view = Utils.findRequiredView(source, R.id.fragment_back_txt, "field 'm_tvReturn' and method 'onBackClick'");
        target.m_tvReturn = Utils.castView(view, R.id.fragment_back_txt, "field 'm_tvReturn'", TextView.class);
        viewBackTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.page_back, "field 'page_back' and method 'onPageBackClick'");
        target.page_back = Utils.castView(view, R.id.page_back, "field 'page_back'", ImageView.class);
        viewPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNetError, "field 'iv_load_failed' and method 'reloadPage'");
        target.iv_load_failed = Utils.castView(view, R.id.ivNetError, "field 'iv_load_failed'", ImageView.class);
        viewNetError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadPage();
            }
        });
        target.qmuipr = Utils.findRequiredViewAsType(source, R.id.qmuipr, "field 'qmuipr'", QMUIPullRefreshLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.rlRootPlayer = Utils.findRequiredViewAsType(source, R.id.rl_root_player, "field 'rlRootPlayer'", RelativeLayout.class);
        // page_forward has a click handler but no field on the target, so it is only held here for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.page_forward, "method 'onPageForwardClick'");
        this.viewPageForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageForwardClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After a successful unbind target is null, so a repeated call fails fast instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_titleTextView = null;
        target.m_pageRefreshView = null;
        target.m_imgShare = null;
        target.m_layoutTop = null;
        target.m_progressBar = null;
        target.m_tvReturn = null;
        target.page_back = null;
        target.iv_load_failed = null;
        target.qmuipr = null;
        target.rlRoot = null;
        target.rlRootPlayer = null;
        // Each listener captures target, so detaching it stops the views from keeping the fragment
        // reachable.
        viewPageRefresh.setOnClickListener(null);
        viewPageRefresh = null;
        viewLayoutTop.setOnTouchListener(null);
        viewLayoutTop = null;
        viewBackTxt.setOnClickListener(null);
        viewBackTxt = null;
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
        viewNetError.setOnClickListener(null);
        viewNetError = null;
        viewPageForward.setOnClickListener(null);
        viewPageForward = null;
        // Cleared last so the guard above only trips after all views have been released.
        this.target = null;
    }
}
