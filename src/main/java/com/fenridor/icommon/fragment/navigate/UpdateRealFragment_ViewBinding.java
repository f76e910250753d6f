/*
 * Connects UpdateRealFragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, stores it in the target's fields and attaches
 * debouncing click listeners that call submit and navigateBack. unbind reverses this and may run
 * only once.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class UpdateRealFragment_ViewBinding<T extends UpdateRealFragment> implements Unbinder {
  protected T target;

  /**
   * The confirm and back views are kept so that unbind can detach their listeners.
   */
  private View tvConfirmView;

  private View backView;

  public UpdateRealFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_next_txt, "field 'tvConfirm' and method 'submit'");
    target.tvConfirm = Utils.castView(view, R.id.fragment_next_txt, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.fragmentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'fragmentTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "method 'navigateBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the end of this method clears
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConfirm = null;
    target.fragmentTitle = null;
    target.etName = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
