/*
 * Mutable data holder describing one advertisement click: its identity (id, name, URL), its
 * placement (group, position in the group, page) and how it is classified (type, source,
 * description). The class has only getters and setters and checks nothing, so any field may be
 * null or hold any value.
 */
package com.fenridor.icommon.bi;

public class AdClickEvent {

    private String adId; // 广告唯一标识Id

    private String adName; // 广告名称

    private String adUrl; // 广告Url

    private String adGroup; // 广告分组

    /**
     * Zero when the no-arg constructor is used, since int fields default to 0; nothing checks that
     * it falls within the group's size.
     */
    private int adIndex; // 广告在组内的位置

    private String adDesc; // 广告描述

    private String adPage; // 广告所在的页面

    private String adType; // 广告的类型

    private String adSource; // 广告来源

    /**
     * Leaves every String field null and adIndex at 0; callers fill them through the setters.
     */
    public AdClickEvent() {

    }

    /**
     * The eight String arguments are positional, so swapping two of them still compiles; adIndex
     * is the fifth argument, between adGroup and adDesc.
     */
    public AdClickEvent(String adId, String adName, String adUrl, String adGroup, int adIndex, String adDesc, String adPage, String adType, String adSource) {
        this.adId = adId;
        this.adName = adName;
        this.adUrl = adUrl;
        this.adGroup = adGroup;
        this.adIndex = adIndex;
        this.adDesc = adDesc;
        this.adPage = adPage;
        this.adType = adType;
        this.adSource = adSource;
    }


    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdPage() {
        return adPage;
    }

    public void setAdPage(String adPage) {
        this.adPage = adPage;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }
}
