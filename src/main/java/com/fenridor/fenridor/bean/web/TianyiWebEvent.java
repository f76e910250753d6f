/*
 * Carries an analytics event from a page: the event id, a label, the integer acc and the callback
 * to answer. It has getters only.
 */
package com.fenridor.fenridor.bean.web;

/**
 * An analytics event posted by a page.
 */
public class TianyiWebEvent {
    private String eventId;
    private String label;
    private int acc;
    private String callback;

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public int getAcc() {
        return acc;
    }

    public String getCallback() {
        return callback;
    }
}
