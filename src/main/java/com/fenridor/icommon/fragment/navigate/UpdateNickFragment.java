/*
 * Lets the user enter a nickname and returns it to the hosting fragment or activity.
 * `onViewCreated` sets the title, hint, pattern and request code, pre-fills the field from the
 * first initial value, and resolves the callback. `submit` checks the trimmed text (non-empty, at
 * most 8 chars, matching the pattern), reports it through the callback, then pops the back stack
 * and hides the keyboard. `navigateBack` does the same closing steps without reporting anything.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateNickFragment extends WrappedFragment {


    @BindView(R.id.fragment_next_txt)
    TextView tvConfirm;

    @BindView(R.id.fragment_title_txt)
    TextView fragmentTitle;

    @BindView(R.id.etName)
    EditText etName;

    private String title;

    /**
     * Used with `matches()`, ".+" accepts any non-empty text without line breaks, so after
     * trimming only a name with an inner newline fails.
     */
    private String namePattern;

    /**
     * Passed back as the first argument of `onBoolValue`.
     */
    private long requestCode;

    private BoolValueCallback<String> callback;

    @Override
    protected FragmentPresenter createPresenter() {
        return newNickPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_info;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        title = "昵称";
        namePattern = ".+";
        requestCode = 1;
        fragmentTitle.setText(title);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("确定");
        etName.setHint(title);
        // A non-null list must hold at least one element, because only element 0 is read.
        ArrayList<String> init = getInitialValues();
        if (init != null) {
            String searchKey = init.get(0);
            if (searchKey != null) {
                etName.setText(searchKey);
            }
        }
        // The cast is unchecked, so the host must implement `BoolValueCallback`; the `String` type
        // argument is not checked here.
        callback = (BoolValueCallback<String>) getParentCallback();
    }

    @OnClick(R.id.fragment_next_txt)
    public void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(getContext(),"输入昵称不能为空");
            return;
        }
        // `length()` counts UTF-16 units, so eight Chinese characters pass, nine fail, and an
        // emoji counts as two.
        if (name.length()>8){
            CommonUtils.showToast(getContext(), "昵称不可超过8个字符");
            return;
        }
       Pattern pattern = Pattern.compile(namePattern);
        Matcher matcher = pattern.matcher(name);
        if (matcher.matches()) {
            // The callback runs before the fragment is popped, so the host receives the name while
            // this fragment is still on the stack.
            callback.onBoolValue(requestCode, true, name);
        } else {
            CommonUtils.showToast(getContext(),"输入信息有误，请重新输入");
            return;
        }
        // The fragment is popped only after the name passes the pattern check.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Pops only when the back stack has entries; otherwise the fragment stays shown.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        if (getActivity() != null) {
            // The keyboard is hidden through the focused view's window token; if nothing has
            // focus, it is left as it is.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick(R.id.fragment_back_btn)
    public void navigateBack() {
        // Repeats `submit`'s closing steps without calling the callback, so backing out reports
        // nothing.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected RealNamePresenter newNickPresenter() {
        return new RealNamePresenter();
    }

    protected BaseCallback getParentCallback() {
        // Prefers the parent fragment and falls back to the activity. Either must implement
        // `BaseCallback`, or the cast throws.
        Fragment parent = getParentFragment();

        if (parent != null) {
            return (BaseCallback) parent;
        }
        return (BaseCallback) getActivity();
    }

}
