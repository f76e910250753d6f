/*
 * Both public methods go through send, which stamps a FeedbackInfo with the current time in
 * milliseconds as a string and submits it with an empty image list. The answer goes to the
 * attached ResponseView's showResponse or showResponseError. An error report first reads every
 * file in the crash folder that ErrorReporter.init writes to, so building it does file I/O on the
 * calling thread. An IOException while reading drops the whole report, and the error is only
 * logged.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.ResponseView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.FileUtils;

import org.pmw.tinylog.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Sends the app feedback (a feedback of category "app") and the error report (a feedback of
 * category "error_report": the user's text, the app version, the device and the saved crash logs).
 */
public class AppFeedbackPresenter extends FragmentPresenter {
    public static final String FEEDBACK_CATEGORY = "app";
    public static final String ERROR_REPORT = "error_report";

    @Override
    protected IntCallbackBase obtainView() {
        return ResponseView.EMPTY;
    }

    public void sendFeedback(String content) {
        send(FEEDBACK_CATEGORY, content);
    }

    public void sendErrorReport(String content) {
        // When the report can't be built nothing is sent and the view hears neither success nor
        // error.
        try {
            send(ERROR_REPORT, buildReport(content));
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    private void send(String category, String content) {
        FeedbackInfo info = new FeedbackInfo();
        info.setContent(content);
        info.setCategory(category);
        info.setRealCreatedTime(String.valueOf(System.currentTimeMillis()));
        subscriptions.add(ApiClient.getInstance().submitIssue(info, new ArrayList<byte[]>(), responder()));
    }

    private String buildReport(String content) throws IOException {
        DeviceHelper device = DeviceHelper.getInstance();
        StringBuilder text = new StringBuilder(content).append("\n\nversion: ")
                .append(device.getVersionName()).append(" (").append(device.getVersionCode()).append(")\n")
                .append("device: ").append(device.getDeviceType()).append("\n");
        // listFiles returns null when the folder doesn't exist yet, which is skipped; the files
        // come in no guaranteed order.
        File[] crashes = new File(device.getContext().getFilesDir(), "crash").listFiles();
        if (crashes != null) {
            for (File crash : crashes) {
                // Each log is appended as its file name and then its whole text decoded as UTF-8,
                // with no size limit.
                text.append("\n").append(crash.getName()).append("\n").append(new String(FileUtils.readBytes(crash), "UTF-8"));
            }
        }
        return text.toString();
    }

    private ResponseSubscriber<BaseResponse> responder() {
        return new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((ResponseView) getView()).showResponse(response);
            }

            @Override
            public void onWSError(WSErrorResponse error) {
                ((ResponseView) getView()).showResponseError(error);
            }
        };
    }
}
