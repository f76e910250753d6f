/*
 * Contract for the panel that lists map sites, shows one site's details, reports loading, empty,
 * error and route-search states, and controls its own visibility and scrolling. It builds on the
 * int-job callbacks from IntCallbackBase. EMPTY implements every method as a do-nothing body,
 * including onStart, onSuccess2 and onFailure. Code holding it can therefore call any of them
 * without a null check.
 */
package com.fenridor.imap.map;

import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.imap.geodata.TreeItem;
import com.fenridor.imap.overlay.SelectionState;

import java.util.ArrayList;

public interface SitePanelView extends IntCallbackBase {
    // No-op implementation
    SitePanelView EMPTY = new SitePanelView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showEmptyState() {

        }

        @Override
        public void showSiteList(ArrayList<TreeItem> items) {

        }

        @Override
        public void showSiteInfo(SelectionState item) {

        }

        @Override
        public void showError() {

        }

        @Override
        public void showRouteSearching() {

        }

        @Override
        public void dismissPanel() {

        }

        @Override
        public void clearRoute() {

        }

        @Override
        public void setVisible(boolean visibility) {

        }

        @Override
        public void onStart(int whatJob) {

        }

        @Override
        public void onSuccess2(int whatJob) {

        }

        @Override
        public void onFailure(int whatJob) {

        }

        @Override
        public void setScrollable(boolean enable) {

        }

    };

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showSiteList(ArrayList<TreeItem> items);

    void showSiteInfo(SelectionState item);

    void showError();

    void showRouteSearching();

    void dismissPanel();

    void clearRoute();

    void setVisible(boolean visibility);

    void setScrollable(boolean enable);
}
