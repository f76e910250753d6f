/*
 * Connects ClipBitmapFragment's fields and click handlers to the views of its inflated layout. The
 * constructor looks up each required view by id, stores it in the matching fragment field, and
 * attaches debounced click listeners for back, cancel and OK. It also keeps the clickable views so
 * that unbind can clear both the fields and the listeners, which may be done only once.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;
import com.fenridor.icommon.view.clipview.ClipViewLayout;

public class ClipBitmapFragment_ViewBinding<T extends ClipBitmapFragment> implements Unbinder {
  protected T target;

  private View backButtonView;
  private View cancelButtonView;
  private View okButtonView;

  public ClipBitmapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "field 'm_btnBack' and method 'onBackBtnClick'");
    target.m_btnBack = Utils.castView(view, R.id.fragment_back_btn, "field 'm_btnBack'", ImageView.class);
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
    target.m_titleTxt = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'm_titleTxt'", TextView.class);
    target.m_clipViewLayoutCircle = Utils.findRequiredViewAsType(source, R.id.clipViewLayoutCircle, "field 'm_clipViewLayoutCircle'", ClipViewLayout.class);
    // Cancel calls the same method as the back arrow.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'm_btnCancel' and method 'onBackBtnClick'");
    target.m_btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'm_btnCancel'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'm_btnOk' and method 'onOkBtnClick'");
    target.m_btnOk = Utils.castView(view, R.id.btn_ok, "field 'm_btnOk'", TextView.class);
    okButtonView = view;
    // Repeated taps on OK are filtered here, so a quick double tap does not call onOkBtnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_btnBack = null;
    target.m_titleTxt = null;
    target.m_clipViewLayoutCircle = null;
    target.m_btnCancel = null;
    target.m_btnOk = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
