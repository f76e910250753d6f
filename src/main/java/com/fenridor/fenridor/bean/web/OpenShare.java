package com.fenridor.fenridor.bean.web;

/**
 * A share request of a page.
 */
public class OpenShare {
    private String shareUrl;
    private String callback;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCallback() {
        return callback;
    }
}
