/*
 * Connects an EditConfigDialog to its inflated layout. The constructor looks up the header text,
 * the edit field and the positive and negative buttons in the source view, stores them in the
 * dialog's fields, and sends button clicks to onPositiveClick and onNegativeClick. unbind reverses
 * this once: it nulls the dialog's fields and detaches both listeners, and a second call fails.
 * The two click views are kept here so unbind can still reach them after the dialog's own fields
 * are cleared.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class EditConfigDialog_ViewBinding<T extends EditConfigDialog> implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  private View firstClickView;

  private View secondClickView;

  public EditConfigDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.m_headerTxt = Utils.findRequiredViewAsType(source, R.id.dlg_header_hint, "field 'm_headerTxt'", TextView.class);
    target.m_editText = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text, "field 'm_editText'", EditText.class);
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and castView throws it
    // when the view has another type. The quoted text names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'm_positiveBtn' and method 'onPositiveClick'");
    target.m_positiveBtn = Utils.castView(view, R.id.btn_positive, "field 'm_positiveBtn'", Button.class);
    firstClickView = view;
    // The debouncing listener drops a second click that arrives before the main thread has run
    // again, so a quick double tap calls onPositiveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'm_negativeBtn' and method 'onNegativeClick'");
    target.m_negativeBtn = Utils.castView(view, R.id.btn_negative, "field 'm_negativeBtn'", Button.class);
    secondClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_headerTxt = null;
    target.m_editText = null;
    target.m_positiveBtn = null;
    target.m_negativeBtn = null;

    // Each listener captures the dialog as target, so the listeners are removed to stop the views
    // from keeping the dialog reachable.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
