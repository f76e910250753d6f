/*
 * Presenter for an ExtendedBaseView that adds no behaviour of its own. Both attachView overloads
 * end in the superclass attachView, and obtainView takes its view from createView, which is
 * ExtendedBaseView.EMPTY by default.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.ExtendedBaseView;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.fenridor.icommon.mvp.news.IntCallback;

public class DisclaimerPresenter extends BasePresenter {
    /**
     * Set once in the constructor and not read by any shown method.
     */
    private final String TAG;

    @Override
    public void attachView(IntCallback view, int i) {
        // Casts to ExtendedBaseView before delegating, so a view of any other IntCallback type
        // throws ClassCastException here rather than being attached.
        attachView((ExtendedBaseView) view, i);
    }

    @Override
    protected IntCallback obtainView() {
        return createView();
    }

    public DisclaimerPresenter() {
        TAG = "DisclaimerPresenter";
    }

    public void attachView(ExtendedBaseView view, int i) {
        super.attachView(view, i);
    }

    /**
     * obtainView returns this, so subclasses change the view by overriding here.
     */
    protected ExtendedBaseView createView() {
        return ExtendedBaseView.EMPTY;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

}
