/*
 * Callbacks for the start and the end of a refresh on an AbsRefreshLayout.
 */
package com.fenridor.fenridor.refreshLayout;

public interface RefreshListener {

    void onRefreshStart(AbsRefreshLayout refreshLayout);

    void onRefreshEnd(AbsRefreshLayout refreshLayout);
}
