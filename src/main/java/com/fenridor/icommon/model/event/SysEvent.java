/*
 * Mutable record of one native statistics event with ten fields, flattened by toLogString into one
 * caret-separated line. BiTracker.onSysEvent builds one from its arguments, checks pageUrl and
 * sends that line under EVENT_NATIVE_STATS.
 */
package com.fenridor.icommon.model.event;

public class SysEvent {

    /**
     * Fields have package access, so other classes in this package can read and write them without
     * the setters.
     */
    String eventKey;    //事件ID

    String eventValue;  //事件内容

    String eventTag; //事件类型

    /**
     * Zero means unset, and toLogString prints it as an empty field.
     */
    long eventTime; //事件产生时间

    /**
     * Always printed, even when 0.
     */
    int eventCount; //事件发生次数

    String eventLabel;  // 作用描述

    String extra1;  //预留字段1

    /**
     * Must be non-null when passed to BiTracker.onSysEvent, which calls contains on it.
     */
    String pageUrl; //pageUrl

    String extra2;  //预留字段2

    String extra3;  //预留字段3

    public SysEvent() {
    }

    /**
     * Arguments follow field order, so pageUrl is the eighth, between extra1 and extra2; the
     * String arguments are positional.
     */
    public SysEvent(String eventKey, String eventValue, String eventTag, long eventTime, int eventCount, String eventLabel, String extra1, String pageUrl, String extra2, String extra3) {
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.eventTag = eventTag;
        this.eventTime = eventTime;
        this.eventCount = eventCount;
        this.eventLabel = eventLabel;
        this.extra1 = extra1;
        this.pageUrl = pageUrl;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    /**
     * Joins the ten fields in declaration order with nine "^" separators and turns null strings
     * into empty text. For example, key "k", time 0, count 3, pageUrl "p" and all else null give
     * "k^^^^3^^^p^^". Separators inside values are not escaped.
     */
    public String toLogString() {
        return (eventKey == null ? "" : eventKey)
                + "^"
                + (eventValue == null ? "" : eventValue)
                + "^"
                + (eventTag == null ? "" : eventTag)
                + "^"
                + (eventTime == 0 ? "" : eventTime)
                + "^"
                + eventCount
                + "^"
                + (eventLabel == null ? "" : eventLabel)
                + "^"
                + (extra1 == null ? "" : extra1)
                + "^"
                + (pageUrl == null ? "" : pageUrl)
                + "^"
                + (extra2 == null ? "" : extra2)
                + "^"
                + (extra3 == null ? "" : extra3);
    }
}
