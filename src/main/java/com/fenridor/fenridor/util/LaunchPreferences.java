/*
 * Stores two launch flags as booleans in the app's default SharedPreferences under fixed keys.
 * Each getter reads its own flag, and each setter writes and commits that flag.
 */
package com.fenridor.fenridor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handle launch preferences.
 */
public class LaunchPreferences {
    public static final String displayHintDialogKey = "is_display_hint_dialog";
    public static final String firstOpenKey = "is_first_open";

    public static boolean isFirstOpen(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so a fresh install counts as a first open until setFirstOpen stores
        // false.
        return preferences.getBoolean(firstOpenKey, true);
    }

    public static void setFirstOpen(Context context, boolean isFirst) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(firstOpenKey, isFirst);
        // commit writes synchronously and blocks until the value is stored on disk.
        editor.commit();
    }

    public static boolean isDisplayHintDialog(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so the hint dialog stays off until it is explicitly enabled.
        return preferences.getBoolean(displayHintDialogKey, false);
    }

    public static void setDisplayHintDialog(Context context, boolean displayOrNot) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(displayHintDialogKey, displayOrNot);
        editor.commit();
    }
}
