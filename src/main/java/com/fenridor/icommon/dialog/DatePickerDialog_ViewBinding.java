/*
 * Ties a DatePickerDialog to its layout by filling its button, header and picker fields and
 * attaching click handlers to both buttons. The dialog relies on these fields being set before it
 * uses them, and unbind clears every field and listener it set, exactly once.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class DatePickerDialog_ViewBinding<T extends DatePickerDialog> implements Unbinder {
  protected T target;

  private View positiveView;

  private View negativeView;

  public DatePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Missing ids throw here, and castView throws if the view has another type, so a layout
    // mismatch fails as soon as binding starts.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'm_positiveBtn' and method 'onPositiveClick'");
    target.m_positiveBtn = Utils.castView(view, R.id.btn_positive, "field 'm_positiveBtn'", Button.class);
    positiveView = view;
    // The debouncing listener ignores a quick second tap, so onPositiveClick does not dismiss
    // twice or read the picker twice.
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
    // The picker is bound like the header, by id and type, with no click handler.
    target.m_datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker_view, "field 'm_datePicker'", DatePicker.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run, since target is set to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_positiveBtn = null;
    target.m_negativeBtn = null;
    target.m_headerTxt = null;
    target.m_datePicker = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;

    this.target = null;
  }
}
