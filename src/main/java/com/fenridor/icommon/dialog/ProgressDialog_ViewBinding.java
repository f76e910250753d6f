/*
 * Binds ProgressDialog's progress bar, its total-size and percent text views, and its negative
 * button to views found by id in the given layout. The button gets a debounced listener that calls
 * onNegativeClick. unbind clears the fields and the listener and marks the binding as cleared, so
 * it may run only once.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class ProgressDialog_ViewBinding<T extends ProgressDialog> implements Unbinder {
  protected T target;

  private View viewNegative;

  public ProgressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is absent or the view is not of the
    // expected type.
    target.m_progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'm_progressBar'", ProgressBar.class);
    target.m_totalSizeView = Utils.findRequiredViewAsType(source, R.id.textview_total_size, "field 'm_totalSizeView'", TextView.class);
    target.m_percentView = Utils.findRequiredViewAsType(source, R.id.textview_percent, "field 'm_percentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'm_negativeBtn' and method 'onNegativeClick'");
    target.m_negativeBtn = Utils.castView(view, R.id.btn_negative, "field 'm_negativeBtn'", Button.class);
    // The button is kept so unbind can remove its click listener.
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_progressBar = null;
    target.m_totalSizeView = null;
    target.m_percentView = null;
    target.m_negativeBtn = null;

    // Removing the listener drops the button's reference to the dialog.
    viewNegative.setOnClickListener(null);
    viewNegative = null;

    this.target = null;
  }
}
