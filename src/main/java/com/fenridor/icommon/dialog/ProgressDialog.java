/*
 * Shows download progress as a bar, a percentage and the total size in megabytes, updated from
 * outside through setProgress. show makes the dialog non-cancelable, so back and outside taps do
 * not close it. Only the cancel button ends it, and it tells the callback target false under the
 * dialog id.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolCallback;

import java.util.Locale;

/**
 * 下载进度：进度条、总大小和百分比；取消按钮关闭对话框，并以 onToggle(id, false) 告诉回调目标。
 */
public class ProgressDialog extends BaseDialog {

    ProgressBar m_progressBar;
    TextView m_totalSizeView;
    TextView m_percentView;
    Button m_negativeBtn;

    public static ProgressDialog show(long dialogId, FragmentManager fm) {
        ProgressDialog dlg = new ProgressDialog();
        dlg.setArguments(dlg.createArguments(dialogId));
        dlg.setCancelable(false);
        showDialog(fm, dlg, "ProgressDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_notitlebar_transparent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }

    /**
     * Shows done of total bytes; ignored before the views exist.
     */
    public void setProgress(long done, long total) {
        // The total check avoids division by zero, and the null check covers calls that come
        // before the views are bound.
        if (m_progressBar == null || total <= 0) {
            return;
        }
        // For example, 5242880 of 10485760 bytes gives 50, shown as "50%" with a total of "10.0M".
        int percent = (int) (done * 100 / total);
        m_progressBar.setMax(100);
        m_progressBar.setProgress(percent);
        m_percentView.setText(percent + "%");
        m_totalSizeView.setText(String.format(Locale.US, "%.1fM", total / 1048576.0));
    }

    void onNegativeClick() {
        dismiss();
        if (getCallback() instanceof BoolCallback) {
            ((BoolCallback) getCallback()).onToggle(dialogIndex, false);
        }
    }
}
