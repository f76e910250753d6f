/*
 * Stateless singleton: isLoggedIn asks UserManager.getInstance() on every call, so it always
 * follows the login answer stored at that moment.
 */
package com.fenridor.icommon.manager.session;

import com.fenridor.icommon.manager.UserManager;

/**
 * 会话状态：是否已登录 web service（以 UserManager 中保存的登录结果为准）
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }
}
