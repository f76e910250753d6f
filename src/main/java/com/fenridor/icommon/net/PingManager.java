/*
 * Singleton that requests the server's ping URL through two Retrofit services built from one
 * builder: one client follows redirects and the other does not. A network interceptor on each
 * client copies the URL of every request actually sent into a Ping-Redirection response header, so
 * the final response reveals which URL the last hop hit. pingForRedirection uses the following
 * client and maps the outcome into a PingResult holding the body text and, when the final URL
 * differs from the ping URL, that URL. subscribeRedirection instead hands the unfollowed raw
 * response to a ResultSubscriber, leaving any Location header for the caller to read.
 */
package com.fenridor.icommon.net;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.pmw.tinylog.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.url.UrlProvider;

/**
 * 封装Ping接口，获取重定向的url
 */
@SuppressWarnings("unused")
public class PingManager {

    /**
     * HTTP status code 200 OK
     */
    public static final int HTTP_OK = 200;

    /**
     * HTTP status code 204 No Content
     */
    public static final int HTTP_NO_CONTENT = 204;

    /**
     * 重定向URL时Location头关键字
     */
    public static final String LOCATION_HEADER = "Location";

    /**
     * 连接、读、写超时，毫秒
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * 记录实际请求URL的响应头名称
     */
    private static final String PING_REDIRECTION_HEADER = "Ping-Redirection";
    private final String tag = "PingManager";
    /**
     * Follows redirects; used only by pingForRedirection so the final hop's URL can be compared
     * with the ping URL.
     */
    private final PingService pingService;
    /**
     * Does not follow redirects, so a 3xx reply reaches the caller as the response itself; used by
     * subscribeRedirection.
     */
    private final PingService redirectService;

    private PingManager() {
        // The base URL is read once here, on first getInstance, while pingUrl() re-reads it on
        // every call.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(UrlProvider.getInstance().getBaseUrl());

        // builder.client replaces the client each time, so the two build() calls produce services
        // with different redirect behaviour from otherwise identical settings.
        pingService = builder.client(createClient(true)).build().create(PingService.class);
        redirectService = builder.client(createClient(false)).build().create(PingService.class);
    }

    public static PingManager getInstance() {
        // The holder class is initialised on first access, giving lazy creation that the JVM's
        // class initialisation makes thread-safe.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Ping URL，由服务器设置得出
     */
    private static String pingUrl() {
        // Plain concatenation: a base URL ending in "api/" gives "api/ping", and the same string
        // is later compared with the redirect header.
        return UrlProvider.getInstance().getBaseUrl() + "ping";
    }

    private OkHttpClient createClient(boolean followRedirect) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Without connection retries, a single failed attempt ends the ping with an error;
        // followSslRedirects governs redirects that switch between http and https.
        builder.retryOnConnectionFailure(false)
                .followRedirects(followRedirect)
                .followSslRedirects(followRedirect)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // As a network interceptor this runs once per hop, so after redirects the
                        // header on the returned response comes from the last request sent.
                        Logger.info("request: " + request.url());
                        // record the URL actually requested, so the final URL after redirects is known
                        return chain.proceed(request)
                                .newBuilder()
                                .header(PING_REDIRECTION_HEADER, request.url().toString())
                                .build();
                    }
                });
        return builder.build();
    }

    /**
     * 以不跟随重定向的方式请求ping，并将结果交给subscriber
     */
    public Subscription subscribeRedirection(final ResultSubscriber<retrofit2.Response<ResponseBody>> subscriber) {
        // With a Response return type, Retrofit's RxJava adapter emits non-2xx replies such as 302
        // as items, so they reach onSuccess rather than onFailed; take(1) ends the subscription
        // after that single item.
        return redirectService.ping(pingUrl())
                .compose(RxTransformers.<retrofit2.Response<ResponseBody>>applySchedulers())
                .take(1)
                .subscribe(subscriber);
    }

    /**
     * 寻找重定向URL
     *
     * @return 请求成功时返回包含响应体的{@link retrofit2.Response}，若最终请求的URL不是ping URL，则同时带有重定向URL;
     * 否则返回{@link retrofit2.Response#errorBody()}
     */
    public Observable<retrofit2.Response<PingResult>> pingForRedirection() {
        Log.i("PingManager", "pingForRedirection");
        // http.agent is the platform's default User-Agent string; "Android" is used only when that
        // property is unset.
        String ua = System.getProperty("http.agent");
        if (ua == null) {
            ua = "Android";
        }

        return pingService.pingWithUserAgent(pingUrl(), ua)
                .observeOn(Schedulers.io())
                .map(new Func1<retrofit2.Response<ResponseBody>, retrofit2.Response<PingResult>>() {
                    @Override
                    public retrofit2.Response<PingResult> call(
                            retrofit2.Response<ResponseBody> response) {
                        Log.i("PingManager", "response pingForRedirection:" + response.raw());
                        try {
                            if (response.isSuccessful()) {
                                PingResult result = new PingResult();
                                ResponseBody body = response.body();

                                if (body != null) {
                                    // string() reads the whole body into memory and closes it, so
                                    // the body cannot be read again afterwards.
                                    String string = body.string();
                                    Log.i("PingManager", "pingForRedirection: " + string);
                                    result.setBody(string);
                                } else {
                                    result.setBody("");
                                }

                                // This is the header added by the interceptor, holding the URL of
                                // the final request after any redirects were followed.
                                String redirectionURL = response.headers().get(PING_REDIRECTION_HEADER);
                                Log.i("PingManager", "redirectionURL=" + redirectionURL);
                                // redirectUrl stays null when the final URL equals the ping URL,
                                // ignoring case. A missing header also leaves it null.
                                if (!pingUrl().equalsIgnoreCase(redirectionURL)) {
                                    result.setRedirectUrl(redirectionURL);
                                }

                                // The raw response kept here is the final hop's, so its code and
                                // headers describe the redirected target.
                                return retrofit2.Response.success(result, response.raw());
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                            // A failure while reading a successful response becomes a 400 error,
                            // as in ResponseTransformer, with an empty error body.
                            return retrofit2.Response.error(400, ResponseBody.create(null, ""));
                        }
                        // Non-success responses keep the original status code,
                        // unlike ResponseTransformer which always uses 400.
                        return retrofit2.Response.error(response.code(), response.errorBody());
                    }
                })
                .compose(RxTransformers.<retrofit2.Response<PingResult>>applySchedulers());
    }

    /**
     * Holds the lazily created singleton; see getInstance.
     */
    private static class InstanceHolder {
        private static final PingManager INSTANCE = new PingManager();
    }

    /**
     * Both calls hit the ping URL. Connection: close asks for the
     * connection to end after each ping.
     */
    private interface PingService {
        /**
         * 请求ping页面
         */
        @GET
        @Headers({"Accept: */*", "Accept-Language: zh", "Connection: close"})
        Observable<retrofit2.Response<ResponseBody>> ping(@Url String url);

        /**
         * 请求ping页面
         *
         * @param userAgent User-Agent
         */
        @GET
        @Headers({"Accept: */*", "Accept-Language: zh", "Connection: close"})
        Observable<retrofit2.Response<ResponseBody>> pingWithUserAgent(@Url String url, @Header("User-Agent") String userAgent);
    }
}
