/*
 * Records the wall-clock millisecond time of app start, stop, foreground and background
 * transitions in four separate lists. The lists grow without limit: isOverflowing only reports
 * when any one list passes the cap, and callers such as DataStats.isFull decide when to flush and
 * call resetAll.
 */
package com.fenridor.icommon.jsondata.stats;

import java.util.ArrayList;

public class BehaviorStats {

    /************************************************************************************************************************
     *                                                       Fields
     ***********************************************************************************************************************/
    private static final int SIZE_MAX = 20;
    /**
     * Each list holds System.currentTimeMillis values in call order, one per recorded transition.
     */
    private ArrayList<Long> app_start = new ArrayList<Long>();
    private ArrayList<Long> app_stop = new ArrayList<Long>();
    private ArrayList<Long> app_toforeground = new ArrayList<Long>();
    private ArrayList<Long> app_tobackground = new ArrayList<Long>();

    /************************************************************************************************************************
     *                                                 General Infrastructure
     ***********************************************************************************************************************/

    public void resetAll() {
        // Clears all four lists in place rather than replacing them, so references to these list
        // objects stay the same.
        app_start.clear();
        app_stop.clear();
        app_toforeground.clear();
        app_tobackground.clear();
    }

    /**
     * Records
     */

    public void recordAppStart() {
        app_start.add(System.currentTimeMillis());
    }

    public void recordAppStop() {
        app_stop.add(System.currentTimeMillis());
    }

    public void recordToForeground() {
        app_toforeground.add(System.currentTimeMillis());
    }

    public void recordToBackground() {
        app_tobackground.add(System.currentTimeMillis());
    }

    /**
     * Uses a strict greater-than, so a list can reach the cap of 20 without overflowing; the 21st
     * entry in any one list makes this true.
     */
    public boolean isOverflowing() {
        return app_start.size() > SIZE_MAX
                || app_stop.size() > SIZE_MAX
                || app_toforeground.size() > SIZE_MAX
                || app_tobackground.size() > SIZE_MAX;
    }
}
