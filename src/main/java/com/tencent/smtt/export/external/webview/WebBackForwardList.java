/*
 * Read-only navigation history: a size, a current index, and items fetched by index.
 */
package com.tencent.smtt.export.external.webview;

public interface WebBackForwardList {
    int getSize();
    int getCurrentIndex();
    WebHistoryItem getItemAtIndex(int nIndex);
    WebHistoryItem getCurrentItem();
}
