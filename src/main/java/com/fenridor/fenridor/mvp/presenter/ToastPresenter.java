/*
 * Presenter whose view comes from createView through obtainView; it is ToastView.EMPTY unless
 * overridden.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.ToastView;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public class ToastPresenter extends BasePresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }

    protected ToastView createView() {
        return ToastView.EMPTY;
    }

}
