/*
 * Turns the account page into an editor. Nickname and real name open edit fragments, seeded with
 * the cached value. Gender and birthday open dialogs keyed by the row position, and their answers
 * reach refreshAccountInfo, which writes the value into the cached UserData and asks the presenter
 * to save it. Tapping the avatar starts a chain: pickImage(0), then
 * WrappedFragment.onActivityResult stores the Uri in imageUris[0] and calls onImageSelected, which
 * pushes the clip fragment with this page as result target. onFragmentResult then uploads the
 * clipped Uri. After each save, showUserStatus reports the outcome and reloads the user model.
 */
package com.fenridor.icommon.fragment.navigate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.dialog.DatePickerDialog;
import com.fenridor.icommon.dialog.GenderChoiceDialog;
import com.fenridor.icommon.dialog.callback.BoolStringCallback;
import com.fenridor.icommon.dialog.callback.BoolValueCallback;
import com.fenridor.icommon.jsondata.enumtype.Gender;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.mvp.presenter2.AccountInfoPresenter;

import java.util.ArrayList;

/**
 * 账户信息：点击各行修改昵称、性别、生日、真实姓名、地址和密码，点击头像换头像。修改的结果经
 * refreshAccountInfo（行号即请求码）保存到服务器，成功后从服务器重新读取显示。登录时可退出登录。
 */
public class AccountInfoFragment extends AccountDetailFragment implements BoolValueCallback<String>,
        BoolStringCallback {

    public static final String TAG_UPDATE_NICK = "icommon:fragment_update_nick";
    public static final String TAG_UPDATE_REAL = "icommon:fragment_update_real";
    public static final String TAG_UPDATE_ADDRESS = "icommon:fragment_update_address";
    public static final String TAG_CHANGE_PASSWORD = "icommon:fragment_change_password";
    public static final String TAG_CLIP_BITMAP = "icommon:fragment_clip_bitmap";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m_avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the slot in imageUris, which has 4 slots, and onImageSelected
                // receives the same index back.
                pickImage(0);
            }
        });
        View logout = view.findViewById(R.id.btn_logout);
        // Visibility is checked once, when the view is created; it does not change if the login
        // state changes while the page is open.
        logout.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MVPActivity) getActivity()).showLogoutConfirm(getFragmentManager());
            }
        });
    }

    @Override
    public void onNavItemClick(int position, long id) {
        // peekData returns the cached user, which may be null before the first load.
        UserData data = UserModel.instance.peekData();
        switch (position) {
            case AccountInfoAdapter.ITEM_NICKNAME:
                // With no cached user, the edit page gets a one-element list holding null.
                navigator.showFragmentWithValues(TAG_UPDATE_NICK, values(data == null ? null : data.getNickName()), null);
                break;
            case AccountInfoAdapter.ITEM_REAL_NAME:
                navigator.showFragmentWithValues(TAG_UPDATE_REAL, values(data == null ? null : data.getRealName()), null);
                break;
            case AccountInfoAdapter.ITEM_GENDER:
                // The row position becomes the dialog id, so refreshAccountInfo can match the
                // answer against the same ITEM_ constants.
                GenderChoiceDialog.show(position, getString(R.string.gender_lineitem), getChildFragmentManager());
                break;
            case AccountInfoAdapter.ITEM_BIRTHDAY:
                DatePickerDialog.show(position, getString(R.string.birthday_lineitem), getChildFragmentManager());
                break;
            case AccountInfoAdapter.ITEM_ADDRESS:
                // Address and password rows open their pages without any current value.
                navigator.showFragment(TAG_UPDATE_ADDRESS);
                break;
            case AccountInfoAdapter.ITEM_PASSWORD:
                navigator.showFragment(TAG_CHANGE_PASSWORD);
                break;
        }
    }

    /**
     * Always returns a list of exactly one element, even when value is null.
     */
    private static ArrayList<String> values(String value) {
        ArrayList<String> values = new ArrayList<>();
        values.add(value);
        return values;
    }

    @Override
    protected void onImageSelected(int imgIndex, Bitmap bitmap) {
        // onActivityResult stores the Uri before it calls this method, so the slot is filled. The
        // decoded bitmap is ignored: the clip fragment receives the Uri.
        if (imageUris[imgIndex] != null) {
            navigator.pushForResult(TAG_CLIP_BITMAP, imageUris[imgIndex], null, this);
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, Parcelable result) {
        // deliverResult passes the result code that the clip fragment stored with setResult, so
        // the check is against ClipBitmapFragment.resultCode, not a request code.
        if (requestCode == ClipBitmapFragment.resultCode && result instanceof Uri) {
            ((AccountInfoPresenter) presenter).uploadAvatar((Uri) result);
        }
    }

    @Override
    public void onBoolValue(long id, boolean checked, String value) {
        refreshAccountInfo(id, checked, value);
    }

    @Override
    public void onBoolString(long id, boolean checked, String value) {
        refreshAccountInfo(id, checked, value);
    }

    /**
     * Saves the edited row (id is its AccountInfoAdapter position) on the server.
     */
    public void refreshAccountInfo(long id, boolean confirmed, String value) {
        UserData data = UserModel.instance.peekData();
        // A cancelled dialog, a null value or a missing cached user changes nothing and sends
        // nothing.
        if (!confirmed || value == null || data == null) {
            return;
        }
        // The id is the row position from the dialog or edit page, cast back to int.
        switch ((int) id) {
            case AccountInfoAdapter.ITEM_NICKNAME:
                data.setNickName(value);
                break;
            case AccountInfoAdapter.ITEM_GENDER:
                // The value must be the exact name of a Gender constant; any other string makes
                // valueOf throw IllegalArgumentException.
                data.setGender(Gender.valueOf(value));
                break;
            case AccountInfoAdapter.ITEM_BIRTHDAY:
                data.setBirthday(value);
                break;
            case AccountInfoAdapter.ITEM_REAL_NAME:
                data.setRealName(value);
                break;
            // Rows without a field here, such as address or password, return before updateAccount
            // is called.
            default:
                return;
        }
        ((AccountInfoPresenter) presenter).updateAccount(data, (int) id);
    }

    @Override
    public void showUserStatus(UserData data, int index, boolean saved) {
        // saved tells whether the server accepted the change; the toast shows for both outcomes.
        CommonUtils.showToast(getActivity(), saved ? "修改成功" : "修改失败");
        // shown again as the server has it
        UserModel.instance.load();
    }
}
