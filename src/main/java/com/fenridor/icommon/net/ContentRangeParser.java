/*
 * Reads the total length after the slash in a Content-Range header, so "bytes 0-99/1234" gives
 * 1234. A missing header, no slash, or an unparsable total such as "*" yields 0, and only the last
 * case logs an error.
 */
package com.fenridor.icommon.net;

import okhttp3.Headers;

import org.pmw.tinylog.Logger;

/**
 * 解析Content-Range头中的总字节数
 */
public class ContentRangeParser {
    /**
     * 通过{@code Content-Range}头生成媒体总字节数
     *
     * @param headers response headers
     * @return 总字节数，无法解析时为0
     */
    public static long parseTotalLength(Headers headers) {
        long totalLength = 0;
        String contentRange = headers.get("Content-Range");
        if (contentRange != null) {
            // Only parts[1] is used, so "bytes 0-99/1234/5" still gives 1234; surrounding spaces
            // make parseLong throw and the result stays 0.
            String[] parts = contentRange.split("/");
            if (1 < parts.length) {
                String totalLengthString = parts[1];
                try {
                    totalLength = Long.parseLong(totalLengthString);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

        return totalLength;
    }
}
