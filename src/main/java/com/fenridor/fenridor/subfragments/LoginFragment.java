/*
 * Login screen fragment: it reads a phone number and a password, validates them and drives a
 * WifiLoginPresenter through password requests and login, reacting to the presenter's
 * LoginCallback results with toasts and by re-enabling inputs. On view creation it prefills saved
 * credentials from UserManager, wires the login button, creates the Handler used by the password
 * countdown and may show a disclaimer dialog. Clicks validate input, store it in UserManager,
 * disable the form and then call the presenter, and the callbacks undo that through enableInputs.
 * Wi-Fi login errors are reported after a delay that grows with each error and resets on success.
 */
package com.fenridor.fenridor.subfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.fenridor.IcqApplication;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.adapter.MainRecyclerViewAdapter;
import com.fenridor.fenridor.disclaimer.DisclaimerDialog;
import com.fenridor.fenridor.mvp.presenter.WifiLoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginCallback;
import com.fenridor.fenridor.util.LaunchPreferences;
import com.fenridor.fenridor.view.FractionalLayout;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.LoginFailedDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.dialog.callback.IndexedValueCallback;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.enumtype.UsageType;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.wifimanager.data.WisprReturn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

public class LoginFragment
    extends WrappedFragment
    implements LoginCallback, BoolCallback, IndexedValueCallback<String> {
  /**
   * Passed to ConfirmDialog and compared in onToggle to recognise that dialog's answer.
   */
  private static final int CONFIRM_DIALOG_ID = 1000;
  @BindView(R.id.ll_privite)
  LinearLayout ll_privite;
  @BindView(R.id.edittext_phone_number)
  EditText m_editPhoneView;

  @BindView(R.id.edittext_password)
  EditText m_editPasswordView;

  @BindView(R.id.button_login)
  Button m_loginBtn;

  @BindView(R.id.textview_get_password)
  TextView m_getPasswordView;

  /**
   * Created in onViewCreated and used only for the once-per-second countdown in
   * onGetPasswordClick.
   */
  private Handler handler;
  private static final int PASSWORD_WAIT_SECONDS = 61;
  private static final long DEFAULT_DIALOG_ID = 2;
  private static final long PHONE_LENGTH = 11;

  private final String TAG = "LoginFragment";
  private FractionalLayout fractionalLayout;
  private MainRecyclerViewAdapter adapter;

  @Override
  protected FragmentPresenter createPresenter() {
    // Goes through newPresenter so a subclass can supply its own presenter; the rest of the class
    // casts presenter to WifiLoginPresenter, so an override must return that type.
    return newPresenter();
  }

  protected WifiLoginPresenter newPresenter() {
    return new WifiLoginPresenter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    m_getPasswordView.setText(Html.fromHtml(getString(R.string.login_get_password)));
    m_loginBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        attemptLogin();
      }
    });
    // Created after the views are bound, and before any password link click can post to it.
    handler = new Handler();
    showDisclaimer();
  }

  private void showDisclaimer() {
    // The flag is only cleared in onAccept, so the disclaimer keeps reappearing until it is accepted.
    if (!LaunchPreferences.isFirstOpen(getActivity())) {
      return;
    }

    // Touching outside the dialog does not dismiss it, so it closes only through accept, cancel or
    // a key.
    final DisclaimerDialog hintDialog = new DisclaimerDialog(getActivity());
    hintDialog.setCanceledOnTouchOutside(false);
    hintDialog.show();
    hintDialog.setDisclaimerListener(new DisclaimerDialog.DisclaimerListener() {
      @Override
      public void onAccept() {
        hintDialog.dismiss();
        LaunchPreferences.setFirstOpen(getActivity(), false);
      }

      @Override
      public void onCancel() {
        hintDialog.dismiss();
        // Declining closes the whole activity, not just the dialog.
        getActivity().finish();
      }

      @Override
      public void onViewDisclaimer() {
        Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
        startActivity(intent);
      }
    });

    // Any key on the disclaimer closes the app.
    hintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        getActivity().finish();
        // Returning true marks the key event as handled, so the dialog does no default key
        // handling of its own.
        return true;
      }
    });
  }

  private void initViews() {
    UserManager manager = UserManager.getInstance();
    String phone = manager.getPhone();
    String password = manager.getPassword();
    // The phone number is prefilled only when non-empty, while the password is set whenever it is
    // non-null, empty included.
    if (phone != null && phone.length() > 0) {
      m_editPhoneView.setText(phone);
    }
    if (password != null) {
      m_editPasswordView.setText(password);
    }
  }

  @OnClick(R.id.ll_privite)
  public void onPriviteClick() {
    ((MainActivity) getActivity()).openCustomWebView("file:///android_asset/private.html",
                                                     "隐私政策");
  }

  @OnClick(R.id.textview_get_password)
  public void onGetPasswordClick() {
    // The regex check sees the untrimmed text, so a value such as " 12345678901" is rejected; only
    // a valid number is stored, after trimming.
    String phone = m_editPhoneView.getText().toString();
    if (!isPhoneNumberValid(phone)) {
      return;
    }
    UserManager manager = UserManager.getInstance();
    manager.setPhone(phone.trim());
    // The link stays disabled until the countdown below restores it.
    m_getPasswordView.setEnabled(false);
    setLoadingState(true);
    m_getPasswordView.setEnabled(false);
    // The original text colours are captured so the countdown's last tick can restore them.
    final ColorStateList csl = m_getPasswordView.getTextColors();
    // Countdown before the password can be requested again.
    handler.postDelayed(new Runnable() {
      // First tick after 1 s shows 60, then 59 and so on; the tick at 61 s shows 0, drops the
      // counter to -1 and restores the link, so the wait is 61 seconds.
      private int remainingSeconds = 60;

      @Override
      public void run() {
        // If the bound field has been cleared, the runnable returns without re-posting, which ends
        // the countdown.
        if (m_getPasswordView == null) {
          return;
        }
        m_getPasswordView.setText(String.format(getString(R.string.seconds_left), remainingSeconds));
        m_getPasswordView.setTextColor(getResources().getColor(R.color.default_white));
        remainingSeconds--;
        if (remainingSeconds >= 0) {
          handler.postDelayed(this, 1000);
        } else {
          m_getPasswordView.setEnabled(true);
          m_getPasswordView.setTextColor(csl);
          m_getPasswordView.setText(Html.fromHtml(getString(R.string.login_get_password)));
        }
      }
    }, 1000);
    ((WifiLoginPresenter) presenter).fetchPassword();
  }

  /**
   * Returns false and shows a toast on failure; the emptiness check trims, but the pattern is
   * applied to the untrimmed text.
   */
  private boolean isPhoneNumberValid(String phone) {
    if (phone == null || phone.trim().length() == 0) {
      Logger.debug("check_phone_number_validation - phone number is empty.");
      CommonUtils.showToast(getActivity(), R.string.phone_number_is_empty);
      return false;
    }

    // Matches exactly 11 characters, each from 0 to 9, with nothing before or after.
    Pattern pattern = Pattern.compile("^(\\d{11})$");
    Matcher matcher = pattern.matcher(phone);

    if (!matcher.matches()) {
      CommonUtils.showToast(getActivity(), R.string.phone_number_not_valid);
      return false;
    }
    return true;
  }

  /**
   * Leaves all inputs disabled until enableInputs runs; the flag only chooses the label shown on
   * the login button.
   */
  private void setLoadingState(boolean setPasswordButton) {
    m_editPhoneView.setEnabled(false);
    m_editPasswordView.setEnabled(false);
    m_loginBtn.setEnabled(false);
    if (setPasswordButton) {
      m_loginBtn.setText(getString(R.string.getting_password));
    } else {
      m_loginBtn.setText(getString(R.string.ipd_login_inprogress));
    }
  }

  /**
   * Puts back the normal button label and is the counterpart of setLoadingState, called from the
   * presenter callbacks.
   */
  private void enableInputs() {
    m_editPhoneView.setEnabled(true);
    m_editPasswordView.setEnabled(true);
    m_loginBtn.setEnabled(true);
    m_loginBtn.setText(getString(R.string.log_in_btn_txt_with_space));
  }

  private void attemptLogin() {
    String phone = m_editPhoneView.getText().toString();
    String password = m_editPasswordView.getText().toString();

    if (!isPhoneNumberValid(phone)) {
      return;
    }

    Pattern pattern = Pattern.compile("^(\\d{11})$");
    Matcher matcher = pattern.matcher(phone);
    if (!matcher.matches()) {
      CommonUtils.showToast(getActivity(), R.string.input_right_num);
      return;
    }

    // The password must have at least 4 characters, counted without trimming.
    if (password == null || password.length() < 4) {
      CommonUtils.showToast(getActivity(), R.string.password_invalid);

      return;
    }
    // Credentials are saved to UserManager before any presenter call below.
    UserManager manager = UserManager.getInstance();
    manager.setPhone(phone.trim());
    manager.setPassword(password);

    CommonUtils.hideSoftInput(getActivity());
    // With wifiStatus 0 or 1, login goes ahead only when loginStatus is 1, otherwise a
    // network-failure toast is shown. With any other wifiStatus, loginStatus 1 logs in directly
    // and anything else goes through retryLogin. Only the retryLogin path switches the form into
    // the loading state.
    int wifiStatus = ((WifiLoginPresenter) presenter).getWifiStatus();
    int loginStatus = ((WifiLoginPresenter) presenter).getLoginStatus();

    if(wifiStatus == 1 || wifiStatus == 0){
      if(loginStatus == 1) {
        ((WifiLoginPresenter) presenter).login(false);
      }else {
        CommonUtils.showToast(getActivity(), R.string.network_failed);
      }
    }else if(loginStatus == 1){
        Log.e(TAG, "ish network_ok");
        ((WifiLoginPresenter) presenter).login(false);
    }else {
      Log.e(TAG, "ish network_not_ok");
      retryLogin();
    }
  }

  /**
   * Calls the presenter's no-argument login, then shows the in-progress label with all inputs
   * disabled.
   */
  private void retryLogin() {
    ((WifiLoginPresenter) presenter).login();
    setLoadingState(false);
  }

  /**
   * Milliseconds to wait before reporting a Wi-Fi login error; it starts at 200.
   */
  private int retryDelay = INITIAL_RETRY_DELAY;
  private final static int INITIAL_RETRY_DELAY = 200;
  private final static int MAX_RETRY_DELAY = 6 * 1000;

  /**
   * A toast is shown only for WFT_CONNECTED, but inputs are re-enabled and login(false) is called
   * for every success code. Exceptions are logged and not rethrown.
   */
  @Override
  public void onLoginWftSuccess(WFTSuccessCode code) {
    try {
      Log.i(TAG, "" + code);
      if (code == WFTSuccessCode.WFT_CONNECTED) {
        CommonUtils.showToast(getActivity(), R.string.login_success);
      }
      enableInputs();
      ((WifiLoginPresenter) presenter).login(false);
    } catch (Exception ex) {
      Logger.error(ex);
    }
    // The reset sits outside the try, so the delay goes back to 200 ms even when the body throws.
    retryDelay = INITIAL_RETRY_DELAY;
  }

  @Override
  public void onLoginWftError(final WFTErrorCode code, final String message) {
    // The error is shown only after the current delay; code and message are final so the delayed
    // subscriber can read them.
    Timers.startDelayed(retryDelay, new LoggingSingleSubscriber() {
      @Override
      public void onSuccess(Object result) {
        handleDelayedError((Long) result);
      }

      public void handleDelayedError(Long id) {
        if (code == WFTErrorCode.LOG_IN_DUPLICATED) {
          CommonUtils.showToast(getActivity(), R.string.ipd_login_inprogress);
        } else if (code == WFTErrorCode.INVALID_REDIRECT_URL) {
          CommonUtils.showToast(getActivity(), R.string.invalid_ipd_redirect_url);
        } else {
          CommonUtils.showFormattedToast(getActivity(), R.string.ipd_login_failed, message);
        }
        enableInputs();
      }
    });
    // The delay grows by 500 ms per error while below 6000: 200, 700, 1200 … 5700, then 6200,
    // which stops further growth.
    if (retryDelay < MAX_RETRY_DELAY) {
      retryDelay += 500;
    }
  }

  private void showLoginFailed() {
    LoginFailedDialog.newInstance(DEFAULT_DIALOG_ID, "", getChildFragmentManager());
  }

  @Override
  public void onLoginResponse(LoginResponse response) {
    // The device token is reported only when one is set. retry(3) resubscribes up to three more
    // times after an error, and the success toast below is shown whatever the report's outcome.
    CallTracer.trace();
    if (!TextUtils.isEmpty(IcqApplication.deviceToken)) {
      ApiClient.getInstance().reportDeviceToken(IcqApplication.deviceToken)
          .retry(3)
          .subscribe(new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
              // An empty response body is ignored without logging.
              if (baseResponse == null) {
                return;
              }
              Log.i(TAG, "response:" + GsonProvider.getGson().toJson(baseResponse));
              Logger.info("report umeng token success with ret " + baseResponse);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse error) {
              Logger.error("report umeng token failed with reason " + error);
            }
          });
    }

    Toast.makeText(getActivity(), R.string.login_success, Toast.LENGTH_LONG).show();

  }

  @Override
  public void onLoginSuccess(LoginResponse response) {
    Log.i(TAG, "onWSLoginException:" + GsonProvider.getGson().toJson(response));
  }

  @Override
  public void onWsError(WSErrorResponse error) {
    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onWftSuccess(WFTSuccessCode code) {

    // For these two codes the presenter's doWsRequest is called instead of showing the password
    // hint; either way the inputs are re-enabled.
    if (code == WFTSuccessCode.CAN_NOT_GETPASSWORD_DUE_TO_NETWORK_OK
        || code == WFTSuccessCode.WFT_ALREADY_CONNECTED) {
      ((WifiLoginPresenter) presenter).doWsRequest();
    } else {
      CommonUtils.showToast(getActivity(), R.string.get_password_success_hint);
    }
    enableInputs();

  }

  @Override
  public void onWftError(WFTErrorCode code, String message) {
    // When the message is null, the text comes from WisprReturn's string resource for the error
    // code.
    CommonUtils.showFormattedToast(getActivity(), R.string.get_password_failed_hint,
        message == null ? getString(WisprReturn.getErrorMessageID(code)) : message);
    enableInputs();
  }

  @Override
  public void onLoginReset() {
    CommonUtils.showToast(getActivity(), R.string.get_password_success_hint);
    // getString needs the fragment attached to its activity, so the usage record is skipped when
    // it is not added; the toast above only needs getActivity.
    if (isAdded()) {
      StatsReporter.getInstance().recordUsage(UsageType.getPassword,
          getString(R.string.get_password_success_hint),
          true);
    }
  }

  @Override
  public void onLoginWsError(WSErrorResponse error) {
    // A null error gives an empty detail in the formatted toast.
    CommonUtils.showFormattedToast(getActivity(), R.string.get_password_failed_hint,
        error == null ? "" : error.getMessage());
    if (isAdded()) {
      StatsReporter.getInstance().recordUsage(UsageType.getPassword,
          getString(R.string.get_password_failed_hint),
          false);
    }
  }

  @OnClick(R.id.fragment_back_btn)
  public void onBackBtnClick() {
    showLoginConfirm();
  }

  public void showLoginConfirm() {
    // The user's answer comes back through onToggle with CONFIRM_DIALOG_ID.
    ConfirmDialog.show(CONFIRM_DIALOG_ID,
        "\u9700\u8981\u767b\u5f55\u624d\u80fd\u4f7f\u7528\u76f8\u5173\u529f\u80fd\uff0c\u786e\u5b9a\u4e0d\u767b\u5f55\u5417\uff1f",
        getChildFragmentManager());
  }

  /**
   * The back key on this screen leaves it.
   */
  public void closeLogin() {
    // The keyboard is hidden before navigating back, while the focused view still belongs to this
    // screen.
    hideKeyboard();
    navigator.goBack();
  }

  /**
   * Required by IndexedValueCallback; no dialog shown here uses it.
   */
  @Override
  public void onIndexedValue(long dialogId, int valueId, String value) {

  }

  @Override
  public void onToggle(long dialogId, boolean on) {
    // Only a positive answer on the confirm dialog closes the screen. Other dialogs and negative
    // answers do nothing here.
    if (on) {
      if (dialogId == CONFIRM_DIALOG_ID) {
        closeLogin();
      }
    }
  }

  public void hideKeyboard() {
    CallTracer.trace();
    // The focused view comes from the parent fragment's activity when this fragment is nested,
    // otherwise from its own activity; with no focused view, nothing is hidden.
    Fragment targetFragment = getParentFragment();
    View view;
    if (targetFragment == null) {
      view = getActivity().getCurrentFocus();
    } else {
      view = targetFragment.getActivity().getCurrentFocus();
    }
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
      imm.hideSoftInputFromWindow(view.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login;
  }

  @Override
  protected int getFragmentType() {
    return 3;
  }
}
