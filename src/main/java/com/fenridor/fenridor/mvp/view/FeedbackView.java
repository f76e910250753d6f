/*
 * Callback contract for a feedback screen: a start signal, a single address item, and an error or
 * a result, each carrying an isSubmit flag with the FeedbackInfo. EMPTY does nothing for each
 * method, including the three int callbacks.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface FeedbackView extends IntCallbackBase
{
    FeedbackView EMPTY = new FeedbackView() {
        @Override
        public void showFeedbackStart() {

        }

        @Override
        public void showFeedbackItem(SearchAddressItem address) {

        }

        @Override
        public void showFeedbackError(boolean isSubmit, FeedbackInfo data) {

        }

        @Override
        public void showFeedbackResult(boolean isSubmit, FeedbackInfo data) {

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

    void showFeedbackStart();

    /**
     * Receives a single SearchAddressItem, the same bean type SearchView delivers in lists.
     */
    void showFeedbackItem(SearchAddressItem address);

    void showFeedbackError(boolean isSubmit, FeedbackInfo info);

    void showFeedbackResult(boolean isSubmit, FeedbackInfo info);
}
