/*
 * Base fragment that inflates the layout returned by getLayoutId and records a page start with the
 * Umeng analytics agent. A layout id of 0 is rejected with InvalidLayoutException before anything
 * is inflated or tracked.
 */
package com.fenridor.icommon.fragment.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.umeng.analytics.MobclickAgent;

public abstract class NoneStatusBarWrappedFragment<ViewType extends IntCallbackBase, PresenterType extends FragmentPresenter<ViewType>>
                                                extends WrappedFragment<ViewType, PresenterType> {

    private final String tag = "NoneStatusBarWrappedFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new InvalidLayoutException("Invalid layout ID for fragment, you should override getLayoutId() and return a valid layout id");
        }

        // The page is keyed by the runtime subclass's simple name, so each concrete fragment is
        // reported separately.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }
}
