/*
 * Connects a ConfirmDialog to its inflated layout. It fills the dialog's two button fields and
 * header text field, and routes each button's click to the matching handler. unbind undoes all of
 * this once, so the views no longer hold the dialog.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class ConfirmDialog_ViewBinding<T extends ConfirmDialog> implements Unbinder {
  protected T target;

  private View positiveView;

  private View negativeView;

  public ConfirmDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a layout missing either button fails
    // here rather than at click time.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'm_positiveBtn' and method 'onPositiveClick'");
    target.m_positiveBtn = Utils.castView(view, R.id.btn_positive, "field 'm_positiveBtn'", Button.class);
    positiveView = view;
    // DebouncingOnClickListener drops repeat clicks that come before the first one is handled, so
    // a double tap runs onPositiveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'm_negativeBtn' and method 'onNegativeClick'");
    target.m_negativeBtn = Utils.castView(view, R.id.btn_negative, "field 'm_negativeBtn'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    target.m_headerTxt = Utils.findRequiredViewAsType(source, R.id.dlg_header_hint, "field 'm_headerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_positiveBtn = null;
    target.m_negativeBtn = null;
    target.m_headerTxt = null;

    // Clearing the listeners removes the last references from the views back to the dialog.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;

    this.target = null;
  }
}
