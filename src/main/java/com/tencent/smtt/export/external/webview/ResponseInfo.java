/*
 * Abstract description of a received response: URL, status code and reason phrase, MIME type and
 * encoding, content length, cache-hit flag and accepted types.
 */
package com.tencent.smtt.export.external.webview;

import java.util.List;
import java.util.Map;

public abstract class ResponseInfo {

    public abstract String getUrl();

    /**
     * Headers come in two views: this one groups every value under its name, while
     * getHeaderEntries gives them as a list of name and value pairs.
     */
    public abstract Map<String, List<String>> getResponseHeaders();

    public abstract List<String> getAcceptedTypes();

    public abstract String getMimeType();

    public abstract String getEncoding();

    public abstract int getStatusCode();

    public abstract String getReasonPhrase();

    public abstract boolean isCacheHit();

    public abstract long getContentLength();

    public abstract List<Map.Entry<String, String>> getHeaderEntries();

    /**
     * The builder side exposes the same two header views.
     */
    public static abstract class ResponseInfoBuilder {

        public abstract List<Map.Entry<String, String>> getHeaderEntries();

        public abstract Map<String, List<String>> getResponseHeaders();

    }

}
