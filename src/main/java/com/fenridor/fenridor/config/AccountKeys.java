/*
 * Copies the app's fixed key names into UserManager's static fields, which hold their earlier
 * values until initAccountKeys runs.
 */
package com.fenridor.fenridor.config;

import com.fenridor.icommon.manager.UserManager;

public class AccountKeys {
    private static final String ACCOUNT_PREFIX_KEY = "iPudong_account_";
    private static final String PHONE_KEY = "phone_number";
    private static final String PASSWORD_KEY = "ipd_pw";
    private static final String CIPHER_KEY = "ioifapicveozldeifl";

    /**
     * Each call overwrites all four fields, so calling it again just writes the same values.
     */
    public static void initAccountKeys(){
        UserManager.ACCOUNT_PREFIX_KEY=ACCOUNT_PREFIX_KEY;
        UserManager.PHONE_KEY=PHONE_KEY;
        UserManager.PASSWORD_KEY=PASSWORD_KEY;
        UserManager.CIPHER_KEY=CIPHER_KEY;
    }
}
