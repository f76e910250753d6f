/*
 * Shows the disclaimer layout in a dialog without a title and forwards its three taps (accept,
 * cancel, view the text) to one DisclaimerListener. The dialog neither dismisses itself nor stores
 * the choice, so the listener decides everything that follows each tap.
 */
package com.fenridor.fenridor.disclaimer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenridor.fenridor.R;

/**
 * 免责声明对话框: 同意, 不同意, 查看免责声明. The choice goes to the DisclaimerListener; the
 * dialog itself only shows the text.
 */
public class DisclaimerDialog extends Dialog {

    public interface DisclaimerListener {
        void onAccept();

        void onCancel();

        void onViewDisclaimer();
    }

    /**
     * Can be set before or after show, because each tap reads it at that moment; a tap while it is
     * null does nothing.
     */
    private DisclaimerListener listener;

    public DisclaimerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disclaimer);
        findViewById(R.id.btn_disclaimer_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAccept();
            }
        });
        findViewById(R.id.btn_disclaimer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        });
        findViewById(R.id.tv_disclaimer_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onViewDisclaimer();
            }
        });
    }

    public void setDisclaimerListener(DisclaimerListener listener) {
        this.listener = listener;
    }
}
