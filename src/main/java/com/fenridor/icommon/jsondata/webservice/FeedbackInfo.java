/*
 * Collects one feedback submission: text, category, contact name and phone, the issue met,
 * creation time, address and location. Every field has a getter and a setter, so the form can be
 * filled step by step and read back whole.
 */
package com.fenridor.icommon.jsondata.webservice;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

/**
 * A question feedback as it is submitted; kept as JSON until it was sent.
 */
public class FeedbackInfo {
    private String content;
    private String category;
    private String name;
    private String phone;
    private String meetIssue;
    /**
     * Kept as a string; its format is whatever the caller sets.
     */
    private String realCreatedTime;
    private String address;
    private WFTLocation location;
    /**
     * Separate from location itself: setting one leaves the other unchanged, so callers must keep
     * the two consistent.
     */
    private boolean manualLocation;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMeetIssue() {
        return meetIssue;
    }

    public void setMeetIssue(String meetIssue) {
        this.meetIssue = meetIssue;
    }

    public String getRealCreatedTime() {
        return realCreatedTime;
    }

    public void setRealCreatedTime(String realCreatedTime) {
        this.realCreatedTime = realCreatedTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public WFTLocation getLocation() {
        return location;
    }

    public void setLocation(WFTLocation location) {
        this.location = location;
    }

    public boolean isManualLocation() {
        return manualLocation;
    }

    public void setManualLocation(boolean manualLocation) {
        this.manualLocation = manualLocation;
    }
}
