/*
 * Turns an auto-complete text field into an address search box backed by the AMap input-tips
 * service, with a tap-to-clear icon at its right edge. Each text change with non-blank content
 * starts an asynchronous tips query. A successful reply replaces the dropdown adapter with the tip
 * names and installs an item click handler that passes the chosen name to OnQueryResultListener.
 * afterTextChanged keeps the clear icon in step with whether there is text, and onTouchEvent
 * clears the text when a touch ends over that icon's area.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.fenridor.fenridor.R;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德的城市地址查 自动补全
 */
public class DelAutoCompleteEditTextView extends AppCompatAutoCompleteTextView {
    private Context context;
    private Drawable clearIcon;

    private OnQueryResultListener onQueryResultListener;

    public DelAutoCompleteEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        // onTouchEvent checks for the clear tap only while this is non-null.
        clearIcon = BitmapLoader.getInstance().getDrawable("delete_img_grey");

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Blank input after trim starts no query, so clearing the field, including through
                // the clear tap, sends no request.
                String newText = arg0.toString().trim();
                if (newText.length() > 0) requestTips(context, newText);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                updateClearIcon();
            }
        });
    }

    private void requestTips(Context context, final String newText) {

        // The query pairs the typed text with the fixed city string given as the second argument;
        // each call makes a new Inputtips, so fast typing can leave several requests in flight.
        InputtipsQuery query = new InputtipsQuery(newText, "上海");
        final Inputtips inputTips = new Inputtips(context, query);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {

                // Any other result code shows the no-data toast and leaves the earlier adapter in
                // place.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                    // The clicked text is read from the dropdown's adapter, so a click position
                    // indexes the same list the adapter shows.
                    ArrayList<String> ll = new ArrayList<String>();
                    for (int i = 0; i < tipList.size(); i++) {
                        ll.add(tipList.get(i).getName());
                    }
                    // A fresh adapter per reply means the dropdown lists only the latest reply's
                    // names, one per tip in tipList order.
                    ArrayAdapter<String> searchTips = new ArrayAdapter<String>(context, R.layout.route_inputs, ll);
                    setAdapter(searchTips);


                    setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            String text = (String) parent.getItemAtPosition(position);
                            // Empty names are not passed on to the listener.
                            if (onQueryResultListener != null && text.length() > 0) {
                                onQueryResultListener.onResult(text);
                            }
                        }
                    });

                    searchTips.notifyDataSetChanged();

                } else {
                    CommonUtils.showToast(context,context.getString( R.string.search_no_data));
                }

            }
        });
        inputTips.requestInputtipsAsyn();

    }

    private void updateClearIcon() {
        // With no text the right drawable is removed; otherwise clearIcon is shown at the right.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon,
                    null);
        }

    }

    public void setOnQueryResultListener(OnQueryResultListener onQueryResultListener) {
        this.onQueryResultListener = onQueryResultListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // The clear area is the rightmost 100 pixels of the visible rectangle: for a
                // rectangle spanning x 20 to 620, left becomes 520, so a release at x 520 up to
                // 619 within its height clears the text.
                rect.left = rect.right-100;
                if (rect.contains(x, y)) {
                    setText("");
                }
            }

        }

        // The event still goes to the superclass after any clear, so normal touch handling such as
        // focus and cursor placement still runs.
        return super.onTouchEvent(event);
    }


    /**
     * interface 要结果回调
     */
    public interface OnQueryResultListener {
        /**
         * Receives the tip name the user picked from the dropdown.
         */
        public void onResult(String str);
    }

}
