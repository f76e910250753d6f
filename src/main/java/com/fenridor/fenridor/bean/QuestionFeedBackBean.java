/*
 * Carries one problem report between screens: issue content and category, a place as a
 * SearchAddressItem, the reporter's name and phone, a creation time string, and four images. Each
 * image is held twice, as a Bitmap and as a Uri, in separate fields. No setter keeps a pair in
 * step, so callers must set both halves when both are read. No value is checked, so any field may
 * be null, including an unset image slot.
 */
package com.fenridor.fenridor.bean;

import android.graphics.Bitmap;
import android.net.Uri;

public class QuestionFeedBackBean {
    private String issueContent;
    private String issueCategory;
    /**
     * Bitmaps stay in memory as long as this object is reachable, so keeping several full-size
     * images here raises memory use.
     */
    private Bitmap aroundImg;
    /**
     * The three numbered slots are independent. Slot 2 can be empty while slots 1 and 3 are
     * filled, so readers must check each slot for null rather than stop at the first gap.
     */
    private Bitmap screenShotImg1;
    private Bitmap screenShotImg2;
    private Bitmap screenShotImg3;
    /**
     * The whole item is stored, including its chosen flag and whether its location came from a
     * manual tap.
     */
    private SearchAddressItem addressItem;
    private String meetIssue;
    private String userName;
    private String userPhone;
    /**
     * Kept as a plain String, so no time format is enforced here.
     */
    private String realCreatedTime;

    /**
     * Uri twins of the four Bitmap fields. Setting a Uri leaves its Bitmap unchanged, and the
     * reverse also holds.
     */
    private Uri aroundImgUri;
    private Uri screenShotImg1Uri;
    private Uri screenShotImg2Uri;
    private Uri screenShotImg3Uri;

    public String getRealCreatedTime() {
        return realCreatedTime;
    }

    public void setRealCreatedTime(String realCreatedTime) {
        this.realCreatedTime = realCreatedTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMeetIssue() {
        return meetIssue;
    }

    public void setMeetIssue(String meetIssue) {
        this.meetIssue = meetIssue;
    }

    public SearchAddressItem getAddressItem() {
        return addressItem;
    }

    public void setAddressItem(SearchAddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public String getIssueCategory() {
        return issueCategory;
    }

    public Bitmap getAroundImg() {
        return aroundImg;
    }

    public void setAroundImg(Bitmap aroundImg) {
        this.aroundImg = aroundImg;
    }

    public Bitmap getScreenShotImg1() {
        return screenShotImg1;
    }

    public void setScreenShotImg1(Bitmap screenShotImg1) {
        this.screenShotImg1 = screenShotImg1;
    }

    public Bitmap getScreenShotImg2() {
        return screenShotImg2;
    }

    public void setScreenShotImg2(Bitmap screenShotImg2) {
        this.screenShotImg2 = screenShotImg2;
    }

    public Bitmap getScreenShotImg3() {
        return screenShotImg3;
    }

    public void setScreenShotImg3(Bitmap screenShotImg3) {
        this.screenShotImg3 = screenShotImg3;
    }

    /**
     * Plain assignments like the others, placed apart from their getters. Null is accepted.
     */
    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public void setIssueCategory(String issueCategory) {
        this.issueCategory = issueCategory;
    }

    public Uri getAroundImgUri() {
        return aroundImgUri;
    }

    public void setAroundImgUri(Uri aroundImgUri) {
        this.aroundImgUri = aroundImgUri;
    }

    public Uri getScreenShotImg1Uri() {
        return screenShotImg1Uri;
    }

    public void setScreenShotImg1Uri(Uri screenShotImg1Uri) {
        this.screenShotImg1Uri = screenShotImg1Uri;
    }

    public Uri getScreenShotImg2Uri() {
        return screenShotImg2Uri;
    }

    public void setScreenShotImg2Uri(Uri screenShotImg2Uri) {
        this.screenShotImg2Uri = screenShotImg2Uri;
    }

    public Uri getScreenShotImg3Uri() {
        return screenShotImg3Uri;
    }

    public void setScreenShotImg3Uri(Uri screenShotImg3Uri) {
        this.screenShotImg3Uri = screenShotImg3Uri;
    }
}
