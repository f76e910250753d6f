package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.SimpleView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

/**
 * 以SimpleView为视图的父presenter
 *
 * @param <ViewType> 视图类型
 */
public abstract class BasePresenter<ViewType extends SimpleView> extends FragmentPresenter<ViewType> {


}
