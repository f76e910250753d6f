/*
 * Fills AccountNewsFragment's four view fields from the layout by id. It also wires a debounced
 * click on the blank image to onIvBlankClick. The findRequired* helpers throw if an id is missing
 * or has the wrong type. unbind nulls those fields and removes the listener, so neither the
 * fragment nor the listener holds the views afterwards.
 */
package com.fenridor.icommon.fragment.navigate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenridor.icommon.R;

public class AccountNewsFragment_ViewBinding<T extends AccountNewsFragment> extends NavigateFragment_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener it set.
   */
  private View blankView;

  public AccountNewsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.m_rightTxt = Utils.findRequiredViewAsType(source, R.id.fragment_next_txt, "field 'm_rightTxt'", TextView.class);
    target.m_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'm_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.m_news_listview = Utils.findRequiredViewAsType(source, R.id.swipe_menulist_listview, "field 'm_news_listview'", SwipeMenuListView.class);
    View view;
    // Looked up once as a plain View because it serves both as m_iv_blank and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_blank, "field 'm_iv_blank' and method 'onIvBlankClick'");
    target.m_iv_blank = Utils.castView(view, R.id.iv_blank, "field 'm_iv_blank'", ImageView.class);
    blankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBlankClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind, so the fields below are cleared on the same target.
    T target = this.target;

    super.unbind();

    target.m_rightTxt = null;
    target.m_swipeRefreshLayout = null;
    target.m_news_listview = null;
    target.m_iv_blank = null;

    blankView.setOnClickListener(null);
    blankView = null;
  }
}
