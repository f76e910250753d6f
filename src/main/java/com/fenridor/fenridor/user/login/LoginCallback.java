/*
 * Extends FragmentCallback with a login-success notification that carries the user name, password
 * and roles, and redeclares onResult.
 */
package com.fenridor.fenridor.user.login;

import com.fenridor.icommon.fragment.management.FragmentCallback;

public interface LoginCallback extends FragmentCallback {
    void onLoginSuccess(String userName, String password, String[] roles);

    @Override
    void onResult(String key, String value);
}
