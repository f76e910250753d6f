/*
 * Collects three kinds of report: a metric with heap and time figures, an event with category and
 * action, and an upload record carrying payload, URL, cookie bytes and header text.
 */
package com.tencent.smtt.export.external.webview;

public interface ReportSink {

    void recordMetric(String map, long mUsedHeap, int mTime);

    void recordEvent(String category, String action, String label, String value, long ext);

    void recordUpload(String data, String url, byte[] cookie, String callback, String tag, String md5, long ext, String domain, String headerInfo);
}
