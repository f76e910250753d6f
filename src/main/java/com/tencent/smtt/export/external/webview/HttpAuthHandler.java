/*
 * Answers an HTTP authentication challenge by supplying a user name and password, or by
 * cancelling.
 */
package com.tencent.smtt.export.external.webview;

public interface HttpAuthHandler {

    boolean useHttpAuthUsernamePassword();
    void proceed(String userName, String password);
    void cancel();
}
