/*
 * Six boolean switches, each read and written by key in the "settings" SharedPreferences file. A
 * getter returns its default until that key's setter first runs. The singleton keeps no state of
 * its own: prefs() reaches the file through DeviceHelper's current context on every call, so
 * DeviceHelper must be set up before any switch is read or written.
 */
package com.fenridor.icommon.manager.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenridor.icommon.util.DeviceHelper;

/**
 * 设置页的开关，保存在 SharedPreferences 中。消息相关的三个开关默认打开，其余默认关闭。
 */
public class SettingsManager {
    private static final String PREFS_NAME = "settings";
    private static final String ACCEPT_MESSAGE_NOTICE = "accept_message_notice";
    private static final String MESSAGE_ACTIVITY = "message_activity";
    private static final String MESSAGE_NOTICE = "message_notice";
    /**
     * These strings are the names stored on the device; renaming one orphans the saved value, and
     * the switch falls back to its default.
     */
    private static final String FOURTH_OPTION = "fourth_option";
    private static final String FIFTH_OPTION = "fifth_option";
    private static final String SIXTH_OPTION = "sixth_option";

    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than kept in a field, so a new DeviceHelper instance is picked
     * up.
     */
    private SharedPreferences prefs() {
        return DeviceHelper.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private void set(String key, boolean value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // get right after a set already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isAcceptMessageNotice() {
        return get(ACCEPT_MESSAGE_NOTICE, true);
    }

    public void setAcceptMessageNotice(boolean value) {
        set(ACCEPT_MESSAGE_NOTICE, value);
    }

    public boolean isMessageActivity() {
        return get(MESSAGE_ACTIVITY, true);
    }

    public void setMessageActivity(boolean value) {
        set(MESSAGE_ACTIVITY, value);
    }

    public boolean isMessageNotice() {
        return get(MESSAGE_NOTICE, true);
    }

    public void setMessageNotice(boolean value) {
        set(MESSAGE_NOTICE, value);
    }

    public boolean isFourthOption() {
        return get(FOURTH_OPTION, false);
    }

    public void setFourthOption(boolean value) {
        set(FOURTH_OPTION, value);
    }

    public boolean isFifthOption() {
        return get(FIFTH_OPTION, false);
    }

    public void setFifthOption(boolean value) {
        set(FIFTH_OPTION, value);
    }

    public boolean isSixthOption() {
        return get(SIXTH_OPTION, false);
    }

    public void setSixthOption(boolean value) {
        set(SIXTH_OPTION, value);
    }
}
