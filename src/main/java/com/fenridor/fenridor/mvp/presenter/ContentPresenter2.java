/*
 * Binds the login presenter's view slots to the fixed adapter LoginViewAdapter.EMPTY2: obtainView
 * and createView both go through getContentView, so one override rebinds both.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.fenridor.mvp.view.LoginViewAdapter;

public class ContentPresenter2 extends LoginPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getContentView();
    }

    @Override
    protected LoginView createView() {
        return getContentView();
    }

    protected LoginViewAdapter getContentView()
    {
        return LoginViewAdapter.EMPTY2;
    }


}
