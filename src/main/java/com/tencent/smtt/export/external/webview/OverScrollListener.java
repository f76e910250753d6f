/*
 * Receives an over-scroll request's deltas, current position, ranges, over-scroll limits and touch
 * flag, and returns a boolean result.
 */
package com.tencent.smtt.export.external.webview;

public interface OverScrollListener {
    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
