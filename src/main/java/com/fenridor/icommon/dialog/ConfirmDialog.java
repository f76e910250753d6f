/*
 * Shows a message with two buttons and reports the choice to the callback target as a boolean
 * under the dialog id. The message travels in the arguments, so it survives the fragment being
 * recreated, and it is written to the header each time the dialog starts.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolCallback;

/**
 * Yes/no question; the choice goes to the callback target's onToggle under the dialog id.
 */
public class ConfirmDialog extends BaseDialog {
    private static final String MESSAGE_KEY = "message";

    Button m_positiveBtn;
    Button m_negativeBtn;
    TextView m_headerTxt;

    public static ConfirmDialog show(long dialogIndex, String message, FragmentManager fm) {
        ConfirmDialog dlg = new ConfirmDialog();
        Bundle bundle = dlg.createArguments(dialogIndex);
        bundle.putString(MESSAGE_KEY, message);
        dlg.setArguments(bundle);
        showDialog(fm, dlg, "ConfirmDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        setStyle(1, R.style.dialog_notitlebar_transparent);
    }

    @Override
    public void onStart() {
        super.onStart();
        m_headerTxt.setText(getArguments().getString(MESSAGE_KEY));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    void onPositiveClick() {
        // The dialog is dismissed first, and the answer is reported after that.
        dismiss();
        deliver(true);
    }

    void onNegativeClick() {
        dismiss();
        deliver(false);
    }

    private void deliver(boolean confirmed) {
        // Nothing is reported when neither the parent fragment nor the activity implements
        // BoolCallback.
        if (getCallback() instanceof BoolCallback) {
            ((BoolCallback) getCallback()).onToggle(dialogIndex, confirmed);
        }
    }
}
