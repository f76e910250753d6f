/*
 * Screen contract for an address search: clear, empty, start, the result list of
 * SearchAddressItem, and a count delivered as a separate int call apart from the list. Results
 * arrive as a concrete ArrayList rather than a List. EMPTY ignores each call.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

import java.util.ArrayList;

public interface SearchView extends IntCallbackBase {
    SearchView EMPTY = new SearchView() {
        @Override
        public void clearSearch() {

        }

        @Override
        public void showSearchEmpty() {

        }

        @Override
        public void showSearchStart() {

        }

        @Override
        public void showSearchResults(ArrayList<SearchAddressItem> data) {

        }

        @Override
        public void showSearchCount(int data) {

        }

        @Override
        public void onStart(int data) {

        }

        @Override
        public void onSuccess2(int data) {

        }

        @Override
        public void onFailure(int data) {

        }
    };

    void clearSearch();

    void showSearchEmpty();

    void showSearchStart();

    void showSearchResults(ArrayList<SearchAddressItem> data);

    void showSearchCount(int count);
}
