/*
 * Shows a two-choice dialog after a failed login and reports the user's pick to the callback
 * supplied through BaseDialog. newInstance stores the dialog index in the arguments and shows the
 * dialog under TAG. onCreate then fetches the callback. Each button click dismisses the dialog
 * before calling onIndexedValue with the dialog index, a choice number and a choice name.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.IndexedValueCallback;

public class LoginFailedDialog extends BaseDialog {
    /**
     * newInstance shows the dialog under this tag, so the fragment manager can find the dialog by
     * it.
     */
    public static final String TAG = "LoginFailedDialog";
    private IndexedValueCallback<String> listener;

    @BindView(R.id.btn_retry)
    Button m_btnRetry;

    @BindView(R.id.btn_change_password)
    Button m_btnChangePassword;

    public static LoginFailedDialog newInstance(long dialogIndex, String text, FragmentManager fm) {
        LoginFailedDialog dlg = new LoginFailedDialog();
        Bundle bundle = dlg.createArguments(dialogIndex);
        dlg.setArguments(bundle);

        showDialog(fm, dlg, TAG);

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // style 1: no title
        setStyle(1, R.style.dialog_notitlebar_transparent);
        // The callback must implement IndexedValueCallback; otherwise this cast throws
        // ClassCastException while the dialog is being created.
        listener = (IndexedValueCallback<String>) getCallback();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The result of the super call is not used. The view returned is the rootView field as it
        // stands after that call.
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_failed;
    }

    @OnClick(R.id.btn_retry)
    public void onRetryClick() {
        dismiss();
        // Example: tapping Retry on dialog 5 calls onIndexedValue(5, 0, "retry"), while Change
        // password sends 1 and "change_password" for the same index.
        listener.onIndexedValue(dialogIndex, 0, "retry");
    }


    @OnClick(R.id.btn_change_password)
    public void onChangePasswordClick() {
        dismiss();
        listener.onIndexedValue(dialogIndex, 1, "change_password");
    }
}
