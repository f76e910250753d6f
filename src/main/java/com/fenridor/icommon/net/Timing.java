/*
 * Mutable holder for a start time, an end time and an elapsed value. Each setter stores its value
 * independently, so elapsed is whatever the caller sets and is never computed from the other two.
 */
package com.fenridor.icommon.net;

@SuppressWarnings("unused")
public class Timing {
    private long startTime;

    private long endTime;

    private long elapsed;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
