/*
 * Binds a WebFragment's views and handlers from a source view in ButterKnife's style. The
 * constructor looks up each required view by id, stores it into the target's fields, and attaches
 * listeners that call back into the target, keeping its own references to the listened views.
 * unbind reverses all of this: it nulls the target's fields, detaches every listener and clears
 * the target. It may be called only once.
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

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {
    protected T target;

    private View pageRefreshButton;
    private View shareButton;
    private View layoutTopView;
    private View returnButton;
    private View pageBackButton;
    private View pageForwardButton;

    /**
     * Each required lookup throws, with a message naming the field or method, when the id is
     * missing from source, so a layout lacking any of these ids cannot be bound.
     */
    public WebFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.m_titleTextView = Utils.findRequiredViewAsType(source, R.id.webpage_title, "field 'm_titleTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.page_refresh, "field 'm_pageRefreshView' and method 'onPageRefreshClick'");
        target.m_pageRefreshView = Utils.castView(view, R.id.page_refresh, "field 'm_pageRefreshView'", ImageView.class);
        pageRefreshButton = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap calls
        // onPageRefreshClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageRefreshClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share, "field 'm_imgShare' and method 'onIconShareBtnClick'");
        target.m_imgShare = Utils.castView(view, R.id.icon_share, "field 'm_imgShare'", ImageView.class);
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIconShareBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_webview_top, "field 'm_layoutTop' and method 'onTitleTouch'");
        target.m_layoutTop = Utils.castView(view, R.id.layout_webview_top, "field 'm_layoutTop'", RelativeLayout.class);
        layoutTopView = view;
        // A plain touch listener with no debouncing; the target's return value decides whether the
        // touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTitleTouch(v, event);
            }
        });
        target.m_progressBar = Utils.findRequiredViewAsType(source, R.id.internal_webview_progressbar, "field 'm_progressBar'", AlphaProgressView.class);
        view = Utils.findRequiredView(source, R.id.fragment_back_txt, "field 'm_tvReturn' and method 'onBackClick'");
        target.m_tvReturn = Utils.castView(view, R.id.fragment_back_txt, "field 'm_tvReturn'", TextView.class);
        returnButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.ivNetError = Utils.findRequiredViewAsType(source, R.id.ivNetError, "field 'ivNetError'", ImageView.class);
        // Page back and forward get only listeners. The target has no field for these views, so
        // only this binding holds them.
        view = Utils.findRequiredView(source, R.id.page_back, "method 'onPageBackClick'");
        pageBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.page_forward, "method 'onPageForwardClick'");
        pageForwardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageForwardClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is cleared at the end of the first.
        if (target == null){ throw new IllegalStateException("Bindings already cleared."); }

        target.m_titleTextView = null;
        target.m_pageRefreshView = null;
        target.m_imgShare = null;
        target.m_layoutTop = null;
        target.m_progressBar = null;
        target.m_tvReturn = null;
        target.ivNetError = null;

        // Removing the listeners drops the views' references to the anonymous classes, which in
        // turn hold the target.
        pageRefreshButton.setOnClickListener(null);
        pageRefreshButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        layoutTopView.setOnTouchListener(null);
        layoutTopView = null;
        returnButton.setOnClickListener(null);
        returnButton = null;
        pageBackButton.setOnClickListener(null);
        pageBackButton = null;
        pageForwardButton.setOnClickListener(null);
        pageForwardButton = null;

        this.target = null;
    }
}
