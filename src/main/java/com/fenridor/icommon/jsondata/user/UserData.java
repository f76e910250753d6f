/*
 * Carries one account's profile. Fields with setters can be edited before sending. userName,
 * avatarUrl, signature, region, email and introduction have no getter, while mobile and openId can
 * only be read. The rest have both.
 */
package com.fenridor.icommon.jsondata.user;

import com.fenridor.icommon.jsondata.enumtype.Gender;

/**
 * The account's profile, as api/account sends and takes it.
 */
public class UserData {
    private String userName;
    private String nickName;//昵称
    private String realName;//真实姓名
    /**
     * Null until set; as JSON it takes the lowercase names declared on Gender.
     */
    private Gender gender;//性别
    private String birthday;//生日 yyyy-MM-dd
    private int age;
    private String mobile;//手机号
    private String address;//地址
    private String openId;
    private String avatarUrl;
    private String signature;
    private String region;
    private String email;
    private String introduction;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Takes the string as given without checking its format, and leaves age as it was, so a caller
     * changing one must set the other.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    /**
     * age is stored separately from birthday and is never derived from it here.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
