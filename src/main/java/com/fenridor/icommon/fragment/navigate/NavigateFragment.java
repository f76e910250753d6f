package com.fenridor.icommon.fragment.navigate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.view.adapter.MvpAdapter;

import java.util.ArrayList;

/**
 * A page with a title and a navigation list whose rows open the fragments of navItemKeys. The data
 * callbacks of the DataView family do nothing here; pages override those they show.
 */
public abstract class NavigateFragment<ViewType extends IntCallbackBase, PresenterType extends FragmentPresenter<ViewType>>
        extends WrappedFragment<ViewType, PresenterType> {
    protected NavListAdapter navAdapter;
    /**
     * Fragment tags the rows open, by position; null opens nothing.
     */
    protected String[] navItemKeys;

    RecyclerView m_listRecycled;
    TextView m_titleTxt;

    /**
     * Adapter of the navigation list; null leaves the list to the subclass.
     */
    protected NavListAdapter createAdapter() {
        return null;
    }

    protected int getTitleResId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navAdapter = createAdapter();
        if (m_titleTxt != null && getTitleResId() != 0) {
            m_titleTxt.setText(getTitleResId());
        }
        if (m_listRecycled != null && navAdapter != null) {
            setupList(m_listRecycled);
        }
    }

    /**
     * Puts the navigation adapter on the list of the given id.
     */
    protected void initRecyclerView(int listId) {
        RecyclerView list = (RecyclerView) rootView.findViewById(listId);
        if (list != null && navAdapter != null) {
            setupList(list);
        }
    }

    private void setupList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(navAdapter);
        navAdapter.setOnItemClickListener(new MvpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                onNavItemClick(position, id);
            }
        });
    }

    /**
     * The title bar's back button, when the layout has one.
     */
    public void onBackBtnClick() {
        navigator.goBack();
    }

    public void onNavItemClick(int position, long id) {
        if (navItemKeys != null && position < navItemKeys.length && navItemKeys[position] != null) {
            navigator.showFragment(navItemKeys[position]);
        }
    }

    /**
     * True when a user is logged in; otherwise the activity shows the login page.
     */
    protected boolean checkLogin() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        if (getActivity() instanceof MVPActivity) {
            ((MVPActivity) getActivity()).showLogin();
        }
        return false;
    }

    public void showUserData(UserData data) {
    }

    public void showVersion(VersionNewModel data) {
    }

    public void showBitmap(Bitmap bitmap) {
    }

    public void showBoolean(Boolean saved) {
    }

    public void showFlag(boolean flag) {
    }

    public void showDevices(ArrayList<DeviceData>[] list) {
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * True once the page has left its activity, so late answers are dropped.
     */
    public boolean isCancelled() {
        return !isAdded();
    }
}
