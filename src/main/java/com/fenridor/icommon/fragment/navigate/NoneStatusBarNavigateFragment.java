/*
 * Reports each fragment view to Umeng analytics as one page, named by the concrete subclass's
 * simple name. The page starts when the view is created and ends when it is destroyed; everything
 * else is left to NavigateFragment.
 */
package com.fenridor.icommon.fragment.navigate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * NavigateFragment that reports its page to Umeng, like NoneStatusBarWrappedFragment.
 */
public abstract class NoneStatusBarNavigateFragment<ViewType extends IntCallbackBase, PresenterType extends FragmentPresenter<ViewType>>
        extends NavigateFragment<ViewType, PresenterType> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Start and end use the same getSimpleName key, so that Umeng pairs them into one page
        // visit per view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onDestroyView();
    }
}
