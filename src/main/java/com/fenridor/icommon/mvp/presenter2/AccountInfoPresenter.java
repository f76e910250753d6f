/*
 * Loads and edits the signed-in account for a view that implements UserStatusView. The user record
 * comes through UserModel and a square avatar through ApiClient, and each result reaches the view
 * by casting getView(). A new avatar is read from a local file, uploaded, and then fetched again
 * from the server. Account edits report success or failure to the view. The user-data and avatar
 * loads are kept in the inherited subscriptions holder, while the upload and update calls hand
 * their callbacks straight to ApiClient.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.UserStatusView;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.util.FileUtils;

public class AccountInfoPresenter extends FragmentPresenter {
    /**
     * Log tag shared by every log call in this presenter.
     */
    private final String tag = "AccountInfoPresenter";
    /**
     * Passed as both width and height of the avatar request, so the image is always asked for at
     * 160 by 160.
     */
    private static final int AVATAR_SIZE = 160;

    @Override
    protected IntCallbackBase obtainView() {
        return getEmptyView();
    }

    /**
     * Default view from obtainView; an override must still return a UserStatusView, because every
     * callback below casts getView() to it.
     */
    protected UserStatusView getEmptyView() {
        return UserStatusView.EMPTY;
    }

    /**
     * The account from the server (UserModel) goes to showUserData, now and after every reload;
     * refresh loads it again even when it is cached.
     */
    public void loadUserData(boolean refresh) {
        // The refresh flag goes through unchanged as the second argument of subscribeWithRefresh.
        subscriptions.add(UserModel.instance.subscribeWithRefresh(new SilentErrorSubscriber<UserData>() {
            @Override
            public void onNext(UserData data) {
                ((UserStatusView) getView()).showUserData(data);
            }
        }, refresh));
    }

    /**
     * The avatar from the server goes to showBitmap.
     */
    public void loadAvatar() {
        subscriptions.add(ApiClient.getInstance().loadImage(AVATAR_SIZE, AVATAR_SIZE)
                .subscribe(new SilentErrorSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        ((UserStatusView) getView()).showBitmap(bitmap);
                    }
                }));
    }

    /**
     * Uploads the cropped avatar (a JPEG file), then shows the one the server keeps.
     */
    public void uploadAvatar(final Uri jpeg) {
        byte[] data;
        try {
            // The Uri's path is read as a plain file path; the whole file is loaded into memory
            // before the upload starts.
            data = FileUtils.readBytes(new File(jpeg.getPath()));
        } catch (IOException e) {
            Log.e(tag, "avatar not readable", e);
            // Unreadable file: the error is logged and no request is sent, so the view gets no
            // callback.
            return;
        }
        ApiClient.getInstance().updateAvatar(data, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Instead of showing the local file, the avatar is requested again, so the view
                // shows the server's copy through showBitmap.
                loadAvatar();
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                // Upload errors are only logged; the view is not told.
                Log.i(tag, "avatar upload failed:" + response.getMessage());
            }
        });
    }

    /**
     * showUserStatus gets the same userData and index back with a flag: true from onSuccess, false
     * from onWSError, so the view can match the result to the entry it edited. Both branches first
     * log the response as JSON.
     */
    public void updateAccount(final UserData userData, final int index) {
        ApiClient.getInstance().updateUser(userData, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.i(tag, "onSuccess:" + GsonProvider.getGson().toJson(response));
                ((UserStatusView) getView()).showUserStatus(userData, index, true);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                Log.i(tag, "onFailed:" + GsonProvider.getGson().toJson(response));
                ((UserStatusView) getView()).showUserStatus(userData, index, false);
            }
        });
    }

}
