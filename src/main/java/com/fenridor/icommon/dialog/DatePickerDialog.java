/*
 * Shows a dialog with a date picker and a title and reports the user's choice to a callback. show
 * stores the id and title in the arguments. onCreate reads them back, and onCreateView puts the
 * title on the header and stops the picker at the current time. A click on either button sets
 * confirmed (and, when positive, the formatted date) and dismisses. onDismiss then sends
 * dialogIndex, confirmed and the date to the callback, so that send happens on every dismissal.
 */
package com.fenridor.icommon.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.BoolStringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//日期选择器
public class DatePickerDialog extends BaseDialog {
    /**
     * Argument keys read back in onCreate, since fields do not survive the fragment being
     * recreated.
     */
    private static final String TITLE_KEY = "title";
    private static final String LARGE_FONT_KEY = "large_font";

    @BindView(R.id.btn_positive) Button m_positiveBtn;
    @BindView(R.id.btn_negative) Button m_negativeBtn;
    @BindView(R.id.dlg_header_hint) TextView m_headerTxt;
    @BindView(R.id.date_picker_view) DatePicker m_datePicker;

    private int year;
    private int month;
    private int dayOfMonth;

    private String title;
    private String selectedDate;
    private boolean largeFont;
    /**
     * Stays false unless the positive button was pressed, so any other dismissal reports a cancel.
     */
    private boolean confirmed = false;

    private BoolStringCallback callback;

    /**
     * The dialog is shown under the tag "datePickerDialog" and returned so the caller can keep a
     * reference.
     */
    public static DatePickerDialog show(long dialogId, String title, FragmentManager fragmentManager)
    {
        DatePickerDialog dlg = new DatePickerDialog();
        Bundle args = dlg.createArguments(dialogId);
        args.putString(TITLE_KEY, title);
        dlg.setArguments(args);
        BaseDialog.showDialog(fragmentManager, dlg, "datePickerDialog");
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title style
        setStyle(1, R.style.dialog_notitlebar_transparent);
        Bundle args = getArguments();
        title = args.getString(TITLE_KEY);
        // show never puts this key, so getBoolean returns its default false and the buttons keep
        // their normal size for dialogs opened that way.
        largeFont = args.getBoolean(LARGE_FONT_KEY);
        callback = (BoolStringCallback) getCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        m_headerTxt.setText(title);
        if(largeFont) {
            m_positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_f7));
            m_negativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_f7));
        }
        // Passes the current moment as the upper limit, so no day after today can be picked.
        m_datePicker.setMaxDate(new Date().getTime());
        return rootView;
    }

    private void setupPickers(FrameLayout root)
    {
        List<NumberPicker> numberPickerList = findNumberPickers((ViewGroup)root);

        for(NumberPicker picker : numberPickerList){
            styleNumberPicker(picker);
        }
    }

    private void styleNumberPicker(NumberPicker picker) {

        // Width of 120 and side margins of 10 are pixel values, because LayoutParams takes raw
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10,0,10,0);
        picker.setLayoutParams(params);
    }

    /**
     * Walks the view tree depth first, collecting direct NumberPicker children and searching
     * inside LinearLayout children.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup viewGroup){

        List<NumberPicker> npList = new ArrayList<NumberPicker>();

        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                View child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPickers((ViewGroup)child);
                    if(result.size()>0){
                        // The first nested LinearLayout that yields pickers wins: its list is
                        // returned at once, and pickers already gathered at this level are
                        // dropped.
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // selectedDate is still null when the dialog closes without a positive click.
        callback.onBoolString(dialogIndex, confirmed, selectedDate);
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picker_date;
    }

    @OnClick(R.id.btn_positive)
    public void onPositiveClick() {
        // The date is read before dismiss so the value is set when onDismiss runs.
        selectedDate = getSelectedDate();
	    confirmed = true;
	    dismiss();
    }

    private String getSelectedDate() {
        year = m_datePicker.getYear();
        month = m_datePicker.getMonth();
        dayOfMonth = m_datePicker.getDayOfMonth();

        Calendar calendar = Calendar.getInstance();
        // DatePicker months start at 0 and so do Calendar months, so no shift is needed. For
        // example, month 2 and day 5 format as MM 03 and dd 05.
        calendar.set(year, month, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }
    @OnClick(R.id.btn_negative)
    public void onNegativeClick() {
       // selectedDate is left as it is, and the callback gets false.
       confirmed = false;
       dismiss();
    }
}
