/*
 * Copies the list and title views from a root view into a NavigateFragment's fields and makes the
 * back button call its onBackBtnClick, skipping any view the layout lacks. unbind reverses this by
 * clearing the fields and detaching the click listener. It works once per binding: a second call
 * throws.
 */
package com.fenridor.icommon.fragment.navigate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

/**
 * Binds the title, the back button and the navigation list when the layout has them.
 */
public class NavigateFragment_ViewBinding<T extends NavigateFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener; it stays null when the layout has no back
   * button.
   */
  private View backButtonView;

  public NavigateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.m_listRecycled = Utils.findOptionalViewAsType(source, R.id.list_recycled, "field 'm_listRecycled'", RecyclerView.class);
    target.m_titleTxt = Utils.findOptionalViewAsType(source, R.id.fragment_title_txt, "field 'm_titleTxt'", TextView.class);
    backButtonView = source.findViewById(R.id.fragment_back_btn);
    if (backButtonView != null) {
      backButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackBtnClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end marks the binding as spent, so a repeated unbind fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_listRecycled = null;
    target.m_titleTxt = null;
    if (backButtonView != null) {
      backButtonView.setOnClickListener(null);
      backButtonView = null;
    }

    this.target = null;
  }
}
