/*
 * Displays a message with an accept button and a call button, and passes clicks to a callback from
 * BaseDialog. newInstance puts the dialog index and the message into the fragment arguments and
 * shows the dialog. onCreate reads the message back and casts the single callback to two
 * interfaces, and onCreateView writes the message into the header text view. Accept closes the
 * dialog and reports the index through onId, while the call button reports onToggle(index, true)
 * and leaves the dialog open.
 */
package com.fenridor.icommon.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.dialog.callback.IdCallback;

public class MsgDialog extends BaseDialog {
    /**
     * This is the argument key for the message. Because the message lives in the fragment
     * arguments rather than only in a field, it survives recreation of the fragment.
     */
    private static final String MESSAGE_KEY = "message";
    @BindView(R.id.btn_accept)
    Button m_acceptBtn;
    @BindView(R.id.btn_call)
    Button btn_call;
    private String message;
    private IdCallback acceptListener;
    private BoolCallback callServiceListener;

    public static MsgDialog newInstance(long dialogIndex, String message, FragmentManager fm) {
        MsgDialog dlg = new MsgDialog();

        Bundle bundle = dlg.createArguments(dialogIndex);
        bundle.putString(MESSAGE_KEY, message);
        dlg.setArguments(bundle);

        showDialog(fm, dlg, "MsgDialog");

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // style 1: no title
        setStyle(1, R.style.dialog_notitlebar_transparent);

        // Arguments exist only if setArguments was called, as newInstance does. Without them this
        // line throws NullPointerException.
        message = this.getArguments().getString(MESSAGE_KEY);

        acceptListener = (IdCallback) getCallback();
        // The same callback object is cast twice, so it must implement both IdCallback and
        // BoolCallback, or onCreate throws ClassCastException.
        callServiceListener = (BoolCallback) getCallback();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header view is looked up in rootView after the super call. onCreateView runs after
        // onCreate, so message has already been read by this point.
        super.onCreateView(inflater, container, savedInstanceState);

        ((TextView) rootView.findViewById(R.id.dlg_header_hint)).setText(message);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @OnClick(R.id.btn_accept)
    public void onAcceptClick() {
        dismiss();
        acceptListener.onId(dialogIndex);
    }

    @OnClick(R.id.btn_call)
    public void onCallService() {
        // Unlike accept, this does not dismiss the dialog. Each tap reports true with the same
        // dialog index while the dialog stays visible.
        callServiceListener.onToggle(dialogIndex, true);
    }
}
