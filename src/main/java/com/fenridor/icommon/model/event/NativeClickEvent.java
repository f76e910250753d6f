/*
 * Mutable record of one native button click, flattened by toLogString into a single
 * caret-separated line. BiTracker.onNativeClick builds one per click and sends that line as the
 * event label.
 */
package com.fenridor.icommon.model.event;

/**
 * @desc 本地按钮点击
 */
public class NativeClickEvent {

    private String eventId;         // 按钮id
    private String eventName;       // 按钮name
    private String eventPage;       // 按钮所在页面
    private String eventSource;     // 事件来源
    /**
     * Position of the button; it is always printed in the log string, so 0 shows as "0" rather
     * than as an empty field.
     */
    private int eventPosition;
    private String eventDesc;       // 事件描述

    public NativeClickEvent() {
    }

    public NativeClickEvent(String eventId, String eventName, String eventPage, String eventSource, int eventPosition, String eventDesc) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventPage = eventPage;
        this.eventSource = eventSource;
        this.eventPosition = eventPosition;
        this.eventDesc = eventDesc;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPage() {
        return eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(int eventPosition) {
        this.eventPosition = eventPosition;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    /**
     * Joins the six fields in declaration order with "^" and turns null strings into empty text.
     * For example, id "b1", name null, page "home", source "s", position 2 and desc null give
     * "b1^^home^s^2^". A "^" inside a field is not escaped, so it adds a field when the line is
     * split.
     */
    public String toLogString() {
        return (eventId == null ? "" : eventId)
                + "^"
                + (eventName == null ? "" : eventName)
                + "^"
                + (eventPage == null ? "" : eventPage)
                + "^"
                + (eventSource == null ? "" : eventSource)
                + "^"
                + eventPosition
                + "^"
                + (eventDesc == null ? "" : eventDesc);
    }
}
