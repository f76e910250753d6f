package com.fenridor.icommon.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.util.CryptoUtils;
import com.fenridor.icommon.util.DeviceHelper;

/**
 * 账号信息：手机号（用户名）、密码、门户认证令牌和登录结果，加密后保存在 SharedPreferences 中。
 * <p/>
 * The key names and the cipher key are set by AccountKeys.initAccountKeys, which must run first.
 * Every value is stored encrypted with CryptoUtils under CIPHER_KEY; nothing is kept in plain text.
 */
public class UserManager {
    public static String ACCOUNT_PREFIX_KEY;
    public static String PHONE_KEY;
    public static String PASSWORD_KEY;
    public static String CIPHER_KEY;

    private static final String PREFS_NAME = "account";
    private static final String LOGIN_RESPONSE_KEY = "login_response";
    private static final String AUTH_TOKEN_KEY = "auth_token_";
    private static final String MASTER_KEY = "master";

    private static UserManager instance;

    private final DeviceHelper deviceHelper;
    private final SharedPreferences prefs;
    private LoginResponse loginResponse;

    /**
     * Made again (and so read again from the preferences) when the application starts anew.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null || instance.deviceHelper != DeviceHelper.getInstance()) {
            instance = new UserManager(DeviceHelper.getInstance());
        }
        return instance;
    }

    private UserManager(DeviceHelper deviceHelper) {
        this.deviceHelper = deviceHelper;
        prefs = deviceHelper.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = read(LOGIN_RESPONSE_KEY);
        loginResponse = json == null ? null : GsonProvider.getGson().fromJson(json, LoginResponse.class);
    }

    private String read(String key) {
        String encrypted = prefs.getString(ACCOUNT_PREFIX_KEY + key, null);
        return encrypted == null ? null : CryptoUtils.decryptHashed(CIPHER_KEY, encrypted);
    }

    private void write(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(ACCOUNT_PREFIX_KEY + key);
        } else {
            editor.putString(ACCOUNT_PREFIX_KEY + key, CryptoUtils.encryptHashed(CIPHER_KEY, value));
        }
        editor.apply();
    }

    /** The phone number, which is the user name of the account. */
    public String getPhone() {
        return read(PHONE_KEY);
    }

    public void setPhone(String phone) {
        write(PHONE_KEY, phone);
    }

    public String getPassword() {
        return read(PASSWORD_KEY);
    }

    public void setPassword(String password) {
        write(PASSWORD_KEY, password);
    }

    /** The last web-service login answer, null when not logged in. */
    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse response) {
        loginResponse = response;
        write(LOGIN_RESPONSE_KEY, response == null ? null : GsonProvider.getGson().toJson(response));
    }

    /** The web-service token of the last login, sent with later requests. */
    public String getUserToken() {
        return loginResponse == null ? null : loginResponse.getUserToken();
    }

    public boolean isLoggedIn() {
        return loginResponse != null;
    }

    public boolean isMaster() {
        return prefs.getBoolean(ACCOUNT_PREFIX_KEY + MASTER_KEY, false);
    }

    /** Whether this phone is the account's master device. */
    public void setMaster(boolean master) {
        prefs.edit().putBoolean(ACCOUNT_PREFIX_KEY + MASTER_KEY, master).apply();
    }

    /** The portal's quick-login token, kept apart for the test and the production servers. */
    public String getAuthToken(boolean testEnv) {
        return read(AUTH_TOKEN_KEY + (testEnv ? "test" : "production"));
    }

    public void saveAuthToken(boolean testEnv, String authToken) {
        write(AUTH_TOKEN_KEY + (testEnv ? "test" : "production"), authToken);
    }

    /** Forgets the whole account: credentials, tokens, login answer and master flag. */
    public void clear() {
        loginResponse = null;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(ACCOUNT_PREFIX_KEY)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
