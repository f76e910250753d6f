/*
 * Shows the account details page: the list rows come from AccountInfoAdapter, which
 * NavigateFragment sets up from createAdapter during super.onViewCreated, and the avatar sits in
 * its own ImageView. After the views are ready, the presenter is asked for the user data and the
 * avatar. It answers through showUserData and showBitmap, and both check viewReady because an
 * answer can arrive after onDestroyView. showUserStatus and showStatusMessage do nothing here;
 * AccountInfoFragment overrides showUserStatus.
 */
package com.fenridor.icommon.fragment.navigate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.mvp.news.view.UserStatusView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.AccountInfoPresenter;
import com.fenridor.icommon.util.StatusBarHelper;

import org.pmw.tinylog.Logger;

/**
 * 账户资料页：状态栏高度的顶栏、头像和账户各项（AccountInfoAdapter），内容每次打开时从服务器读取。
 */
public class AccountDetailFragment extends NavigateFragment implements UserStatusView {

    View topbar;
    protected ImageView m_avatarImage;

    @Override
    protected FragmentPresenter createPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.account_info_lineitem;
    }

    @Override
    protected NavListAdapter createAdapter() {
        return new AccountInfoAdapter(getActivity(), R.layout.list_item_with_icon);
    }

    @Override
    protected String getPageName() {
        return "AccountInfoView";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the top bar's height to the status bar height, so the bar fills the space under the
        // status bar.
        topbar.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(getActivity());
        // The avatar view is looked up before the loads start, because showBitmap draws into it.
        m_avatarImage = (ImageView) view.findViewById(R.id.account_avatar_image);
        ((AccountInfoPresenter) presenter).loadUserData(true);
        ((AccountInfoPresenter) presenter).loadAvatar();
    }

    @Override
    public void showUserData(UserData data) {
        // viewReady turns false in onDestroyView, so an answer that comes late is dropped.
        if (!viewReady) {
            return;
        }
        // Fails when navAdapter is null or not an AccountInfoAdapter; the exception is logged and
        // the list keeps its old rows.
        try {
            ((AccountInfoAdapter) navAdapter).setUserData(data);
            navAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        if (viewReady && bitmap != null) {
            m_avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showUserStatus(UserData data, int rank, boolean online) {
    }

    @Override
    public void showStatusMessage(boolean increased, String message) {
    }
}
