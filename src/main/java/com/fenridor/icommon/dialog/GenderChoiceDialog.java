/*
 * Offers male and female under a title and reports the pick to the callback target as the enum
 * constant's name under the dialog id. The title is kept in the arguments and written to the
 * header on every start, and either choice dismisses the dialog before reporting.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolValueCallback;
import com.fenridor.icommon.jsondata.enumtype.Gender;

/**
 * 性别选择：选中的性别（Gender 的名字 "Male"/"Female"）交给回调目标的 onBoolValue。
 */
public class GenderChoiceDialog extends BaseDialog {
    private static final String TITLE_KEY = "title";

    LinearLayout m_maleBtn;
    LinearLayout m_femaleBtn;
    TextView m_headerTxt;

    public static GenderChoiceDialog show(long dialogId, String title, FragmentManager fm) {
        GenderChoiceDialog dlg = new GenderChoiceDialog();
        Bundle args = dlg.createArguments(dialogId);
        args.putString(TITLE_KEY, title);
        dlg.setArguments(args);
        showDialog(fm, dlg, "GenderChoiceDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_notitlebar_transparent);
    }

    @Override
    public void onStart() {
        super.onStart();
        m_headerTxt.setText(getArguments().getString(TITLE_KEY));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gender_choice;
    }

    void onMaleClick() {
        choose(Gender.Male);
    }

    void onFemaleClick() {
        choose(Gender.Female);
    }

    /**
     * The cast cannot check the type parameter, so the target must accept a String value.
     */
    @SuppressWarnings("unchecked")
    private void choose(Gender gender) {
        // The flag is always true here because only a pick reaches this method, and the value is
        // Gender.name(), for example "Female".
        dismiss();
        if (getCallback() instanceof BoolValueCallback) {
            ((BoolValueCallback<String>) getCallback()).onBoolValue(dialogIndex, true, gender.name());
        }
    }
}
