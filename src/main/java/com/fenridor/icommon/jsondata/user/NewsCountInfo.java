package com.fenridor.icommon.jsondata.user;

/**
 * Reply of the unread message count.
 */
public class NewsCountInfo {
    private int count;

    public int getCount() {
        return count;
    }
}
