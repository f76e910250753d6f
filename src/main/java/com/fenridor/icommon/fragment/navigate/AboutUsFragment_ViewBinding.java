/*
 * Connects AboutUsFragment to its inflated layout. The constructor looks up the title text and the
 * back button, stores them in the fragment's fields, and sends back-button clicks to
 * onBackBtnClick. Unbind undoes all of this and can run only once.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  private View backButtonView;

  public AboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "field 'ivBack' and method 'onBackBtnClick'");
    target.ivBack = Utils.castView(view, R.id.fragment_back_btn, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener without a second lookup.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
