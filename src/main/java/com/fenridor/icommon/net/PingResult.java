/*
 * Holder filled by PingManager.pingForRedirection: the body text, empty when absent, and a
 * redirect URL left null unless the final URL differed.
 */
package com.fenridor.icommon.net;

/**
 * ping request response
 */
public class PingResult {
    private String redirectUrl;
    private String body;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
