/*
 * Hooks a LoginFailedDialog to its layout by storing the retry and change-password buttons in its
 * fields and sending their clicks to onRetryClick and onChangePasswordClick. Each listener
 * captures the dialog, so unbind clears the fields, detaches both listeners and forgets the
 * dialog. unbind may run only once.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class LoginFailedDialog_ViewBinding<T extends LoginFailedDialog> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  /**
   * Both ids must be present in source. A missing id, or a view that is not a Button, makes the
   * constructor throw IllegalStateException, and no binding after that point happens.
   */
  public LoginFailedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'm_btnRetry' and method 'onRetryClick'");
    target.m_btnRetry = Utils.castView(view, R.id.btn_retry, "field 'm_btnRetry'", Button.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "field 'm_btnChangePassword' and method 'onChangePasswordClick'");
    target.m_btnChangePassword = Utils.castView(view, R.id.btn_change_password, "field 'm_btnChangePassword'", Button.class);
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_btnRetry = null;
    target.m_btnChangePassword = null;

    // Listeners are removed through the kept views because the dialog's own button fields were
    // nulled just above.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
