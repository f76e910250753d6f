/*
 * Wraps the points log entries in a single array.
 */
package com.fenridor.icommon.jsondata.points;

/**
 * Reply of api/benefit/points_log.
 */
public class PointsRecords {
    private PointsRecordItem[] items;

    public PointsRecordItem[] getItems() {
        return items;
    }
}
