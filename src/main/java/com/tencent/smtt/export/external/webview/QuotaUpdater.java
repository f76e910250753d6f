/*
 * Lets a caller set a new storage quota for a URL, with a flag for whether it applies to the
 * cache, and defines four named long quota constants.
 */
package com.tencent.smtt.export.external.webview;

public interface QuotaUpdater {
    public static final long QUOTA_SMALL = (long)2;
    public static final long QUOTA_MEDIUM = (long)2;
    public static final long QUOTA_LARGE = (long)4;
    public static final long QUOTA_HUGE = (long)4;

    void updateQuota(String url, long newQuota, boolean isCache);
}
