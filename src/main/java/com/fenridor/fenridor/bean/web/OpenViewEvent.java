/*
 * Carries a page's open-view request: an action type ("0" opens a page), its parameter, a title
 * and the callback to answer. It has getters only.
 */
package com.fenridor.fenridor.bean.web;

/**
 * A page's request to open a view.
 */
public class OpenViewEvent {
    private String actionType;//"0": 打开页面
    private String actionParam;
    private String title;
    private String callback;

    public String getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getTitle() {
        return title;
    }

    public String getCallback() {
        return callback;
    }
}
