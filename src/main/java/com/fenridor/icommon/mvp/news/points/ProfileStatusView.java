/*
 * A status-only view with no methods beyond IntCallbackBase, shaped like IntStatusView; its no-op
 * EMPTY can be the fallback from a FragmentPresenter subclass's obtainView.
 */
package com.fenridor.icommon.mvp.news.points;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * Interface with status callbacks only.
 */

public interface ProfileStatusView extends IntCallbackBase{
    ProfileStatusView EMPTY = new ProfileStatusView() {
        @Override
        public void onSuccess2(int serviceStatus) {

        }

        @Override
        public void onFailure(int networkStatus) {

        }

        @Override
        public void onStart(int loginStatus) {

        }
    };
}
