/*
 * Holds two separate forms, one for feedback and one for error reports. Each trims its input,
 * shows a toast instead of sending when the input is empty, and otherwise hands it to
 * AppFeedbackPresenter and clears the field. Both sends answer through the same ResponseView
 * callbacks: one thank-you toast, or the server's error message.
 */
package com.fenridor.icommon.fragment.navigate;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.view.ResponseView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.AppFeedbackPresenter;

/**
 * 应用反馈和错误报告：各自的输入框和提交按钮，分别发到服务器。
 */
public class AppFeedbackFragment extends NavigateFragment implements ResponseView {

    EditText m_editText;
    Button m_feedbackSubmitBtn;
    Button m_errorReportBtn;
    EditText m_errorEditText;

    @Override
    protected FragmentPresenter createPresenter() {
        return new AppFeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_feedback;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_app_feedback;
    }

    @Override
    protected String getPageName() {
        return "AppFeedbackView";
    }

    void onFeedbackSubmitBtnClick() {
        // Trimming makes input that is only spaces count as empty.
        String content = m_editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(getActivity(), "反馈内容不能为空");
            return;
        }
        ((AppFeedbackPresenter) presenter).sendFeedback(content);
        // The field is cleared as soon as the request is handed over, without waiting for
        // showResponse.
        m_editText.setText("");
    }

    void onErrorSubmitBtn() {
        String content = m_errorEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(getActivity(), "请描述遇到的错误");
            return;
        }
        ((AppFeedbackPresenter) presenter).sendErrorReport(content);
        // The error field is cleared the same way, right after sending.
        m_errorEditText.setText("");
    }

    @Override
    public void showResponse(BaseResponse data) {
        // One message serves both forms, because both sends end up here.
        CommonUtils.showToast(getActivity(), "提交成功，谢谢您的反馈");
    }

    @Override
    public void showResponseError(WSErrorResponse error) {
        CommonUtils.showToast(getActivity(), error.getMessage());
    }
}
