/*
 * Shows the user page: a nickname, an avatar, a gender icon and a five-entry navigation list,
 * driven by a UserPresenter. Status arrives through onStart. A status of 1 loads user data, and
 * any other value resets the page to the logged-out state. showUserData then requests the avatar,
 * sets the incomplete-profile badge and, when the presenter's status is also 1, asks for the count
 * of new messages. Those results come back through showBitmap and showNewsCount. The wsStatus
 * field gates showBitmap and showUserData, so results arriving while it is not 1 are dropped.
 * showVersion sets a badge on list row 2.
 */
package com.fenridor.fenridor.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.user.mine.MineNavAdapter;
import com.fenridor.fenridor.user.mvp.presenter.UserPresenter;
import com.fenridor.fenridor.user.mvp.view.UserView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.fragment.navigate.NavListAdapter;
import com.fenridor.icommon.fragment.navigate.NoneStatusBarNavigateFragment;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.enumtype.Gender;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.view.AssetDrawable;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.pmw.tinylog.Logger;

public class UserFragment extends NoneStatusBarNavigateFragment implements UserView {

    @BindView(R.id.account_info_nickname)
    TextView m_nickNameTxt;
    @BindView(R.id.account_avatar_image)
    ImageView m_avatarImage;
    @BindView(R.id.account_gender_image)
    ImageView m_genderImage;
    private String logTag = "UserFragment";
    /**
     * Holds the last status passed to onStart. It is -1 until the first call, and showBitmap and
     * showUserData act only while it is 1.
     */
    private int wsStatus = -1;
    /**
     * Set by showUserData for a non-null item and cleared by clearUserData. showBitmap reads its
     * gender to choose a fallback avatar.
     */
    private UserData userData;
    /**
     * The date sent to loadNewsCount. It is read from the stored setting, or from
     * CommonUtils.getDateBeforeDays(3) when the setting is absent.
     */
    private String lastRequestMessageDate;

    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates to newUserPresenter, which returns a UserPresenter. The casts to UserPresenter
        // in showUserData and onStart rely on that type.
        return newUserPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");
        // onNavItemClick indexes this array by clicked position, so position 0 opens the account
        // entry, and a position of 5 or more would throw.
        navItemKeys = new String[]{"icommon:fragment_account_info",
                "tag_question_feedback",
                "icommon:fragment_business_coor",
                "icommon:fragment_app_setting",
                "icommon:fragment_about_us"
        };
    }

    @Override
    protected NavListAdapter createAdapter() {
        return new MineNavAdapter(getActivity(), R.layout.list_item_with_icon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_user;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
        initRecyclerView(R.id.list_recycled);
        // This placeholder stays until showBitmap or clearUserData replaces it.
        m_avatarImage.setImageDrawable(new AssetDrawable(getActivity(),
                "avatar_waiting_icon.jpg"));
    }

    @OnClick({R.id.account_info_nickname, R.id.account_avatar_image})
    public void onAccountInfoForwardClick(View view) {
        // The analytics event is recorded before the login check, so it is counted even when
        // checkLogin fails.
        MobclickAgent.onEvent(getActivity(), "k_User_Page", "头像");
        if (!checkLogin()) {
            return;
        }
        navigator.showFragment("icommon:fragment_account_info");
    }

    @OnClick(R.id.fragment_back_btn)
    public void onBackBtnClick() {
        navigator.goBack();
    }

    protected UserPresenter newUserPresenter() {
        return new UserPresenter();
    }

    @Override
    protected int getFragmentType() {
        return 60;
    }

    @Override
    public void onNavItemClick(int position, long id) {
        // Records an analytics event labelled for the row. A position outside 0 to 4 records
        // nothing but still reaches the array lookup below.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "k_User_Page", "我的账户");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "k_User_Page", "意见反馈");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "k_User_Page", "联系我们");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "k_User_Page", "设置");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "k_User_Page", "关于我们");
                break;
        }
        // Only the account row requires checkLogin. Other rows open their fragment directly, and a
        // null key opens nothing.
        if (position == 0) {
            if (!checkLogin()) {
                return;
            }
            if (navItemKeys[position] != null) {
                navigator.showFragment(navItemKeys[position]);
            }
            return;
        } else {
            if (navItemKeys[position] != null) {
                navigator.showFragment(navItemKeys[position]);
            }
        }
    }

    @Override
    public void showNewsCount(BaseInfo<NewsCountInfo> data) {
        // The count of new messages is shown on the account row; null (an error) shows nothing.
        if (data == null || data.getData() == null || navAdapter == null) {
            return;
        }
        int count = data.getData().getCount();
        navAdapter.setItemValue(0, count > 0 ? getString(R.string.news_count_format, count) : "", true);
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public void showBitmap(Bitmap avatar) {
        Log.i(logTag, "onAvatar");
        // Ignored unless the last status was 1, so an avatar that arrives after a status change
        // does not replace the placeholder.
        if (wsStatus != 1) {
            return;
        }
        try {
            // Without a bitmap, shows the male drawable when there is no user data, no gender, or
            // a gender whose string equals "male", and the female drawable otherwise.
            if (avatar == null) {
                if (userData != null) {
                    Gender gender = userData.getGender();
                    if(gender == null){
                        m_avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
                    }else{
                        if (gender.toString().equals("male")) {
                            m_avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
                        } else {
                            m_avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.female));
                        }
                    }
                } else {
                    m_avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
                }
            } else {
                // The bitmap is re-encoded as PNG bytes at quality 100 and handed to Glide, which
                // loads them without animation. Any exception is logged, and the view keeps its
                // previous image.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                avatar.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] picture = stream.toByteArray();
                Glide.with(this).load(picture).dontAnimate().into(m_avatarImage);
            }
        } catch (Exception ex) {
            Log.i(logTag, "invoke exception：" + ex.toString());
            Logger.error(ex);
        }
    }

    @Override
    public void showUserData(UserData userDataItem) {
        // Not status 1: clears the incoming item's user name and refreshes the list. If that
        // throws, for example on a null item, the method still returns without showing data.
        if (wsStatus != 1) {
            try {
                userDataItem.setUserName(null);
                navAdapter.notifyDataSetChanged();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A null item under status 1 shows the unset-nickname text, still requests the avatar and
        // marks the account badge as incomplete. userData keeps its previous value.
        if (userDataItem == null) {
            m_nickNameTxt.setText(getString(R.string.nickname_not_set));
            ((UserPresenter) presenter).requestAvatar();
            updateInfoIncomplete(userDataItem);
            return;
        }
        try {
            // userData is stored before requestAvatar, so a failed avatar load can fall back to a
            // gender-based default.
            this.userData = userDataItem;
            ((UserPresenter) presenter).requestAvatar();
            updateInfoIncomplete(userDataItem);
            // A null or empty nickname shows the unset-nickname string instead.
            m_nickNameTxt.setText((userDataItem.getNickName()==null || userDataItem.getNickName().equals(""))?getString(R.string.nickname_not_set):userDataItem.getNickName());
            // Any gender other than Female, including null, gets the boy icon.
            if(userDataItem.getGender() == Gender.Female){
                m_genderImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl));
            }else{
                m_genderImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_boy));
            }

            m_genderImage.setVisibility(View.VISIBLE);
            navAdapter.notifyDataSetChanged();
            // The presenter's own status is checked here, separately from wsStatus, before the
            // message count is requested.
            if(((UserPresenter) presenter).getWsStatus() == 1) {
                lastRequestMessageDate = DeviceHelper.getString("message:last_request_message_date", CommonUtils.getDateBeforeDays(3));
                ((UserPresenter) presenter).loadNewsCount(lastRequestMessageDate);
            }
        } catch (Exception ex) {
            Log.i(logTag, "invoke exception：" + ex.toString());
            Logger.error(ex);
        }
    }

    /**
     * Shows a badge value of 1 on row 0 when any of nickname, gender, birthday, real name or
     * address is missing or empty, and 0 otherwise. A null item counts as incomplete. Example:
     * every field is set except an empty address, which gives a badge of 1.
     */
    private void updateInfoIncomplete(UserData userDataItem) {
        if (userDataItem == null) {
            setAccountInfoBadge(true);
            return;
        }
        Gender gender = userDataItem.getGender();
        ArrayList<String> list = new ArrayList<String>();
        list.add(userDataItem.getNickName() != null ? userDataItem.getNickName() : "");
        list.add(gender != null ? gender.toString() : "");
        list.add(userDataItem.getBirthday() != null ? userDataItem.getBirthday() : "");
        list.add(userDataItem.getRealName() != null ? userDataItem.getRealName() : "");
        list.add(userDataItem.getAddress() != null ? userDataItem.getAddress() : "");
        boolean hasIncomplete = false;
        for (String str : list) {
            if (str == null || str.equals("")) {
                hasIncomplete = true;
            }
        }
        setAccountInfoBadge(hasIncomplete);
    }

    /**
     * Sets the badge on row 0, the account entry: 1 marks the profile incomplete and 0 clears the
     * mark.
     */
    public void setAccountInfoBadge(boolean incomplete) {
        if (incomplete) {
            navAdapter.setBadge(0, 1, true);
        } else {
            navAdapter.setBadge(0, 0, true);
        }
    }

    /**
     * Sets the badge on row 2. showVersion sets it to 1 when the server's last version is above
     * the installed version code, and to 0 otherwise.
     */
    public void setContactBadge(boolean hasNewVersion) {
        if (hasNewVersion) {
            navAdapter.setBadge(2, 1, true);
        } else {
            navAdapter.setBadge(2, 0, true);
        }
    }

    private void updateLoginView(boolean isLogout) {

    }

    /**
     * Resets the page to the logged-out state: the login prompt text, the placeholder avatar, a
     * hidden gender icon, refreshed list items, no stored user data and a cleared account badge.
     * Any exception is logged rather than thrown.
     */
    private void clearUserData() {
        Log.i(logTag, "clear_all_user_data");
        try {
            m_nickNameTxt.setText(getString(R.string.click_me_to_log_in));
            m_avatarImage.setImageDrawable(new AssetDrawable(getActivity(),
                    "avatar_waiting_icon.jpg"));
            m_genderImage.setVisibility(View.INVISIBLE);
            ((MineNavAdapter) navAdapter).refreshItems();
            userData = null;
            navAdapter.notifyDataSetChanged();
            updateLoginView(false);
            setAccountInfoBadge(false);

        } catch (Exception e) {
            Log.i(logTag, "invoke exception：" + e.toString());
            Logger.error(e);
        }
    }

    @Override
    public void onStart(int status) {
        Log.i(logTag, "onWSChanged status:" + status);
        // Example: onStart(0) stores 0 and clears the view, so later avatar and user-data results
        // are ignored. onStart(1) stores 1 and loads user data, which arrives in showUserData.
        wsStatus = status;
        if (status != 1) {
            clearUserData();
        } else {
            ((UserPresenter) presenter).loadUserData();
        }
    }

    @Override
    public void showBoolean(Boolean data) {
        updateLoginView(data != null && !data);
    }

    @Override
    public void showVersion(VersionNewModel versionNewModel) {
        Log.i(logTag, "onVersionCheck");
        // Example: a last version of 12 against an installed version code of 11 sets the badge. An
        // equal or lower last version clears it.
        if (versionNewModel.getLastVersion() > DeviceHelper.getInstance().getVersionCode()) {
            setContactBadge(true);
        } else {
            setContactBadge(false);
        }
    }
}
