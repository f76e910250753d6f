/*
 * Checks the three password fields locally, then sends the old and new password through
 * ChangePasswordPresenter. The keyboard's Done action runs the same check as the confirm button. A
 * success shows a toast and leaves the page; a failure shows the server's message and keeps the
 * page open.
 */
package com.fenridor.icommon.fragment.navigate;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.view.ResponseView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.ChangePasswordPresenter;

/**
 * 修改密码：当前密码、新密码和确认新密码；两次新密码一致才提交到服务器。
 */
public class ChangePasswordFragment extends NavigateFragment implements ResponseView {

    EditText m_oldPasswordEdit;
    EditText m_newPasswordEdit;
    EditText m_confirmPasswordEdit;
    Button m_confirmBtn;

    @Override
    protected FragmentPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected int getTitleResId() {
        return R.string.changepassword_lineitem;
    }

    @Override
    protected String getPageName() {
        return "ChangePasswordView";
    }

    /**
     * Returning true consumes the Done action; any other action gets the default handling.
     */
    boolean onPasswordConfirmEditor(int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onPasswordConfirmBtn();
            return true;
        }
        return false;
    }

    void onPasswordConfirmBtn() {
        String oldPassword = m_oldPasswordEdit.getText().toString();
        String newPassword = m_newPasswordEdit.getText().toString();
        // Passwords are not trimmed, so input made only of spaces passes this check.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            CommonUtils.showToast(getActivity(), "密码不能为空");
            return;
        }
        // The new password must match the confirmation exactly; the old password is never
        // compared.
        if (!newPassword.equals(m_confirmPasswordEdit.getText().toString())) {
            CommonUtils.showToast(getActivity(), "两次输入的新密码不一致");
            return;
        }
        // Hides the keyboard before the request starts.
        CommonUtils.hideSoftInput(getActivity());
        ((ChangePasswordPresenter) presenter).changePassword(oldPassword, newPassword);
    }

    @Override
    public void showResponse(BaseResponse data) {
        CommonUtils.showToast(getActivity(), "密码修改成功");
        // The toast always shows, but the page goes back only while its view still exists.
        if (viewReady) {
            navigator.goBack();
        }
    }

    @Override
    public void showResponseError(WSErrorResponse error) {
        CommonUtils.showToast(getActivity(), error.getMessage());
    }
}
