/*
 * Holds the signed-in user's profile and session values. The constructor and the null-guarding
 * setters keep realName, mobile, address and userToken non-null, using the empty string, and
 * gender non-null, using Male. userId has the same guard only in its setter, so it stays null
 * until set. userID, openId, deviceToken and nickName accept any value, null included.
 */
package com.fenridor.fenridor.bean.web;

import com.fenridor.icommon.jsondata.enumtype.Gender;

public class UserInfo {
    private String userId;
    private String userToken;
    private String realName;            // 真实姓名
    private String nickName;            // 昵称
    private String mobile;              // 手机号
    /**
     * A separate field from userId, with no null guard. getUserId and getUserID return different
     * values.
     */
    private String userID;
    private String address;             // 家庭地址
    private String openId;
    private Gender gender;              // 性别
    /**
     * Defaults to 0 and takes any int, negative values included.
     */
    private int age;
    private String deviceToken;

    public UserInfo() {
        this.realName = "";
        this.mobile = "";
        this.address = "";
        this.gender = Gender.Male;
        this.userToken = "";
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        if (realName == null) {
            // Swapping null for the empty string lets callers concatenate or compare without null
            // checks.
            realName = "";
        }

        this.realName = realName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        if (mobile == null) {
            mobile = "";
        }

        this.mobile = mobile;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        if (address == null) {
            address = "";
        }

        this.address = address;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        if (gender == null) {
            // A null gender becomes Male, the same as the constructor default. Passing null
            // therefore cannot be told apart from choosing Male.
            gender = Gender.Male;
        }

        this.gender = gender;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        if(userToken == null) {
            userToken = "";
        }

        this.userToken = userToken;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String id) {
        if(id == null) {
            id = "";
        }

        this.userId = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Write-only here: nickName has no getter, so a value set here is not readable through this
     * class.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
