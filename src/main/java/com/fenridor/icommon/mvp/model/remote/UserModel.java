/*
 * Keeps one shared UserData model, loaded through ApiClient's user-info call, whose fields can be
 * changed in place on the cached copy. Each setter reads the cached object with peek and writes
 * one field on it, so later readers of the cache see the change without a new request. Nothing
 * here sends the change to the server.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.jsondata.enumtype.Gender;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.mvp.model.BaseModel;

import rx.Observable;

public class UserModel extends BaseModel<UserData> {

    public static final UserModel instance = new UserModel();

    // 设置性别，同步到缓存
    public void setGender(Gender gender) {
        // When nothing has been cached yet, peek gives null and the value is dropped, so the user
        // must be loaded before these setters have any effect.
        UserData data = cache.peek();

        if (data != null) {
            data.setGender(gender);
        }
    }

    // 设置昵称，同步到缓存
    public void setNickname(String nickname) {
        UserData data = cache.peek();

        if (data != null) {
            data.setNickName(nickname);
        }
    }

    // 设置头像地址，同步到缓存
    public void setAvatarUrl(String avatarUrl) {
        UserData data = cache.peek();

        if (data != null) {
            data.setAvatarUrl(avatarUrl);
        }
    }

    // 设置个性签名，同步到缓存
    public void setSignature(String signature) {
        UserData data = cache.peek();

        if (data != null) {
            data.setSignature(signature);
        }
    }

    // 设置年龄，同步到缓存
    public void setAge(int age) {
        UserData data = cache.peek();

        if (data != null) {
            data.setAge(age);
        }
    }

    // 设置地区，同步到缓存
    public void setRegion(String region) {
        UserData data = cache.peek();

        if (data != null) {
            data.setRegion(region);
        }
    }

    // 设置电子邮箱，同步到缓存
    public void setEmail(String email) {
        UserData data = cache.peek();

        if (data != null) {
            data.setEmail(email);
        }
    }

    // 设置个人介绍，同步到缓存
    public void setIntroduction(String introduction) {
        UserData data = cache.peek();

        if (data != null) {
            data.setIntroduction(introduction);
        }
    }

    @Override
    public Observable<UserData> createObservable() {
        return ApiClient.getInstance().getUserInfo();
    }
}
