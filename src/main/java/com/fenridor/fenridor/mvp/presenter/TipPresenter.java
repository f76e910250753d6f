/*
 * Presenter whose view comes from createView through obtainView; it is TipView.EMPTY unless
 * overridden.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.TipView;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public class TipPresenter extends BasePresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }

    protected TipView createView() {
        return TipView.EMPTY;
    }

}
