/*
 * Reports each screen to Umeng analytics for as long as its view exists. A page start is logged
 * when the view is created and a page end when it is destroyed. Both calls use the runtime
 * subclass's simple name, so each concrete fragment is tracked as its own page.
 */
package com.fenridor.fenridor.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<ViewType extends IntCallbackBase, PresenterType extends FragmentPresenter<ViewType>> extends WrappedFragment<ViewType, PresenterType> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onDestroyView();
    }
}
