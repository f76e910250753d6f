/*
 * Shows a one-field screen for editing a real name and hands the accepted value back to its host.
 * onViewCreated sets the texts, pre-fills the field from getInitialValues and resolves the
 * callback host, so submit relies on it having run first. submit validates the trimmed input and,
 * on success, reports it through the host callback before it pops the back stack and hides the
 * keyboard. navigateBack takes the same closing steps without reporting anything.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BaseCallback;
import com.fenridor.icommon.dialog.callback.BoolValueCallback;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.RealNamePresenter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UpdateRealFragment extends WrappedFragment {
    @BindView(R.id.fragment_next_txt)
    TextView tvConfirm;
    @BindView(R.id.fragment_title_txt)
    TextView fragmentTitle;
    @BindView(R.id.etName)
    EditText etName;

    private String title;
    /**
     * Passed back with each result so the host can tell which edit the result came from;
     * onViewCreated sets it to 4.
     */
    private long requestCode;
    private String namePattern;
    private BoolValueCallback<String> resultCallback;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = "真实姓名";
        // ".+" accepts any non-empty text, but "." does not match line terminators, so a name with
        // a line break inside it is rejected.
        namePattern = ".+";
        requestCode = 4;

        fragmentTitle.setText(title);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("确定");
        etName.setHint(title);

        // Only the first initial value is used, and only when it is not null.
        ArrayList<String> result = getInitialValues();
        if (result != null) {
            String defaultValue = result.get(0);
            if (defaultValue != null) {
                etName.setText(defaultValue);
            }
        }

        // The host from getResultHost must implement BoolValueCallback, or this cast throws.
        resultCallback = (BoolValueCallback<String>) getResultHost();
    }
    @OnClick(R.id.fragment_next_txt)
    public void submit() {
        String findString = etName.getText().toString().trim();

        if (findString == null || findString.equals("")) {
            CommonUtils.showToast(getContext(), "输入真实姓名不能为空");
            return;
        }

        // The limit counts UTF-16 chars, so an eight-character Chinese name passes and a
        // nine-character one is refused.
        if(findString.length() > 8) {
            CommonUtils.showToast(getContext(), "真实姓名不可超过8个字符");
            return;
        }

        if (Pattern.compile(namePattern).matcher(findString).matches()) {
            // The result is reported before the back stack is popped, so the host receives the
            // name while this fragment is still attached.
            resultCallback.onBoolValue(requestCode, true, findString);
        } else {
            CommonUtils.showToast(getContext(), "输入信息有误，请重新输入");
            return;
        }

        FragmentManager uiFragmentManager = getActivity().getSupportFragmentManager();
        if (uiFragmentManager.getBackStackEntryCount() > 0) {
            uiFragmentManager.popBackStack();
        }
        if(getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(R.id.fragment_back_btn)
    public void navigateBack() {
        FragmentManager uiFragmentManager = getActivity().getSupportFragmentManager();
        if (uiFragmentManager.getBackStackEntryCount() > 0) {
            uiFragmentManager.popBackStack();
        }
        if(getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_info;
    }

    protected RealNamePresenter newPresenter() {
        return new RealNamePresenter();
    }

    /**
     * Prefers the parent fragment as the result host and falls back to the activity when this
     * fragment is not nested.
     */
    protected BaseCallback getResultHost() {
        Fragment parent = getParentFragment();
        if (parent != null) {
            return (BaseCallback) parent;
        } else {

            return (BaseCallback) getActivity();
        }
    }

}
