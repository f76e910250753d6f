/*
 * Retrofit downloads whose bodies are streamed instead of buffered in memory, so large content can
 * be read incrementally. The caller must consume and close each ResponseBody.
 */
package com.fenridor.icommon.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface StreamingApi {

    /**
     * Header name under which downloadStreamWithCache sends the caller's long local start time.
     */
    public static final String LOCAL_TIME_START_HEADER = "Local-Time-Start";

    @GET()
    @Streaming
    Observable<ResponseBody> downloadStream(@Url String url);


    @GET
    @Streaming
    Observable<ResponseBody> downloadStreamWithCache(@Url String url,
                                                     @Header("Local-Cache-Control") int localCache,
                                                     @Header("Cache-Control") String headerCache,
                                                     @Header(LOCAL_TIME_START_HEADER) long localTime);

}
