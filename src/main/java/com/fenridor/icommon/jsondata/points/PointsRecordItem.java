package com.fenridor.icommon.jsondata.points;

/**
 * One entry of the points log.
 */
public class PointsRecordItem {
    private String direction;//"income" 或 "outcome"

    public String getDirection() {
        return direction;
    }
}
