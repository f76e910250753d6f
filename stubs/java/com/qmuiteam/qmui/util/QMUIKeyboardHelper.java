// Stand-in for QMUI's QMUIKeyboardHelper (the android.support-era QMUI is not served here), written from the app's calls: whether the soft keyboard is showing, and hiding it.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class QMUIKeyboardHelper {

    /** The keyboard counts as visible when it covers more than 100dp of the window. */
    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        return covered > 100 * activity.getResources().getDisplayMetrics().density;
    }

    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
