package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.ExtendedBaseView;
import com.fenridor.icommon.mvp.presenter.AttachPresenter;
import com.fenridor.icommon.mvp.view.AttachableView;

public class DisclaimerPresenter extends AttachPresenter {
    private final String TAG;

    @Override
    public void attachView(AttachableView view, int i) {
        attachView((ExtendedBaseView) view, i);
    }

    @Override
    protected AttachableView provideView() {
        return createView();
    }

    public DisclaimerPresenter() {
        TAG = "DisclaimerPresenter";
    }

    public void attachView(ExtendedBaseView view, int i) {
        super.attachView(view, i);
    }

    /**
     * provideView returns this, so subclasses change the view by overriding here.
     */
    protected ExtendedBaseView createView() {
        return ExtendedBaseView.INSTANCE;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

}
