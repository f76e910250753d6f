/*
 * Lets the user edit one setting value under a title, and reports confirm or cancel with the typed
 * text to the callback target under the dialog id. show packs the title and initial value into the
 * arguments, onActivityCreated moves them into the views, and both buttons dismiss the dialog
 * before reporting.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolStringCallback;

/**
 * 编辑一项设置：标题、输入框（带初始值）和确定/取消；结果交给回调目标的 onBoolString。
 */
public class EditConfigDialog extends BaseDialog {
    private static final String TITLE_KEY = "title";
    private static final String VALUE_KEY = "value";

    TextView m_headerTxt;
    EditText m_editText;
    Button m_positiveBtn;
    Button m_negativeBtn;

    public static EditConfigDialog show(long dialogId, String title, String value, FragmentManager fm) {
        EditConfigDialog dlg = new EditConfigDialog();
        Bundle args = dlg.createArguments(dialogId);
        args.putString(TITLE_KEY, title);
        args.putString(VALUE_KEY, value);
        dlg.setArguments(args);
        showDialog(fm, dlg, "EditConfigDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_notitlebar_transparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        m_headerTxt.setText(getArguments().getString(TITLE_KEY));
        // A recreated dialog keeps the text restored with its view instead of being reset to the
        // initial value.
        if (savedInstanceState == null) {
            m_editText.setText(getArguments().getString(VALUE_KEY));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_config;
    }

    void onPositiveClick() {
        deliver(true, m_editText.getText().toString());
    }

    void onNegativeClick() {
        // Cancel reports null rather than the current text, so a receiver must check the flag
        // before using the value.
        deliver(false, null);
    }

    private void deliver(boolean confirmed, String value) {
        dismiss();
        // Without a BoolStringCallback target the result is dropped.
        if (getCallback() instanceof BoolStringCallback) {
            ((BoolStringCallback) getCallback()).onBoolString(dialogIndex, confirmed, value);
        }
    }
}
