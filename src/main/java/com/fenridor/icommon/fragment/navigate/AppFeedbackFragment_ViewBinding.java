/*
 * Fills AppFeedbackFragment's two edit texts and two buttons by id. The feedback button is wired
 * to onFeedbackSubmitBtnClick and the error-report button to onErrorSubmitBtn, each through a
 * debounced listener that ignores rapid repeat clicks. unbind nulls all four fields and detaches
 * both listeners.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class AppFeedbackFragment_ViewBinding<T extends AppFeedbackFragment> extends NavigateFragment_ViewBinding<T> {
  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  private View submitBtnView;

  private View errorBtnView;

  public AppFeedbackFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.m_editText = Utils.findRequiredViewAsType(source, R.id.feedback_content_edit, "field 'm_editText'", EditText.class);
    // The one local is reused for both buttons; each button is stored in its own field and member
    // before the local is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.feedback_submit_btn, "field 'm_feedbackSubmitBtn' and method 'onFeedbackSubmitBtnClick'");
    target.m_feedbackSubmitBtn = Utils.castView(view, R.id.feedback_submit_btn, "field 'm_feedbackSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackSubmitBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_report_submit_btn, "field 'm_errorReportBtn' and method 'onErrorSubmitBtn'");
    target.m_errorReportBtn = Utils.castView(view, R.id.error_report_submit_btn, "field 'm_errorReportBtn'", Button.class);
    errorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorSubmitBtn();
      }
    });
    target.m_errorEditText = Utils.findRequiredViewAsType(source, R.id.error_report_edit, "field 'm_errorEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    // Local copy taken before super.unbind, so the fields are cleared on the same target.
    T target = this.target;

    super.unbind();

    target.m_editText = null;
    target.m_feedbackSubmitBtn = null;
    target.m_errorReportBtn = null;
    target.m_errorEditText = null;

    // Removing the listeners drops their references to the target fragment.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    errorBtnView.setOnClickListener(null);
    errorBtnView = null;
  }
}
