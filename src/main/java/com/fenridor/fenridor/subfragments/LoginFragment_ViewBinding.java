/*
 * Binds the login fragment's views from its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and attaches click listeners that
 * forward to the fragment's handlers. The three clickable views are also kept here so that unbind
 * can detach their listeners, and unbind works once per binding.
 */
package com.fenridor.fenridor.subfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View viewPrivite;

  private View viewGetPassword;

  private View viewBackBtn;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.m_loginBtn = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'm_loginBtn'", Button.class);
    target.m_editPhoneView = Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'm_editPhoneView'", EditText.class);
    target.m_editPasswordView = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'm_editPasswordView'", EditText.class);
    // The quoted text names both the field and the handler, so the error raised when the view is
    // missing says what needed it.
    view = Utils.findRequiredView(source, R.id.textview_get_password, "field 'm_getPasswordView' and method 'onGetPasswordClick'");
    target.m_getPasswordView = Utils.castView(view, R.id.textview_get_password, "field 'm_getPasswordView'", TextView.class);
    viewGetPassword = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // pending, so a double tap calls onGetPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privite, "field 'll_privite' and method 'onPriviteClick'");
    target.ll_privite = Utils.castView(view, R.id.ll_privite, "field 'll_privite'", LinearLayout.class);
    viewPrivite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriviteClick();
      }
    });
    // The back button only gets a click handler and no fragment field, so unbind has nothing to
    // null on the target for it.
    view = Utils.findRequiredView(source, R.id.fragment_back_btn, "method 'onBackBtnClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_loginBtn = null;
    target.m_editPhoneView = null;
    target.m_editPasswordView = null;
    target.m_getPasswordView = null;
    target.ll_privite = null;

    // Each anonymous listener captures target, so leaving a listener on its view would keep the
    // fragment reachable.
    viewGetPassword.setOnClickListener(null);
    viewGetPassword = null;
    viewPrivite.setOnClickListener(null);
    viewPrivite = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    this.target = null;
  }
}
