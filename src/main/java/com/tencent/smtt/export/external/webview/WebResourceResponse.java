/*
 * Mutable holder for a response a host supplies: MIME type, encoding, status and reason phrase,
 * header map and body stream. The constructors chain, so the six-argument form sets the three
 * basics first and then the status and headers. Each field can also be replaced later through its
 * setter.
 */
package com.tencent.smtt.export.external.webview;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse
{
    /**
     * Leaves every reference field null and the status code at 0 until the setters run.
     */
    public WebResourceResponse() {
    }

    /**
     * Does not touch status or headers, so the status code stays 0 and the headers stay null.
     */
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        setData(data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        setStatusAndReasonPhrase(statusCode, reasonPhrase);
        setResponseHeaders(responseHeaders);
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public void setStatusAndReasonPhrase(int statusCode, String reasonPhrase) {
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    /**
     * Stores the caller's map object itself, so later changes the caller makes to that map show
     * through this response.
     */
    public void setResponseHeaders(Map<String, String> responseHeaders) {
        mResponseHeaders = responseHeaders;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    public void setData(InputStream data) {
        mData = data;
    }

    public InputStream getData() {
        return mData;
    }

    private String mMimeType;
    private String mEncoding;
    private String mReasonPhrase;
    private Map<String, String> mResponseHeaders;
    private InputStream mData;
    private int mStatusCode;
}
