package com.fenridor.icommon.net;

import android.content.Context;

import com.fenridor.icommon.api.ApiService;
import com.fenridor.icommon.converter.JsonBodyTransformer;
import com.fenridor.icommon.converter.ReaderConverter;
import com.fenridor.icommon.converter.ResponseTransformer;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.manager.StorageHelper;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.xml.CTNetPasswordReply;
import com.fenridor.icommon.xml.WisprReplyRoot;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.pmw.tinylog.Logger;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Two sides: {@link #init(Context)} writes uncaught exceptions to files under the app's "crash"
 * folder before the previous handler runs; the instance is the HTTP helper for full URLs (JSON
 * with the local cache, WISPr and CT-net XML), and owns the one OkHttpClient the web-service
 * client shares.
 */
public class ErrorReporter {
    /** Request header naming how many milliseconds a GET answer may be served from the cache. */
    public static final String LOCAL_CACHE_HEADER = "Local-Cache-Control";
    private static final long HTTP_CACHE_BYTES = 10 * 1024 * 1024;
    /** Asks OkHttp for the cached answer whatever its age, and for no network request. */
    public static final String CACHE_ONLY = "only-if-cached, max-stale=" + Integer.MAX_VALUE;

    private static File crashDir;
    private static ErrorReporter instance;

    private final DeviceHelper deviceHelper;
    private final OkHttpClient httpClient;
    private final ApiService jsonApi;
    private final XmlApi xmlApi;

    /** Full-URL requests whose answers are XML. */
    interface XmlApi {
        @GET
        Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers,
                                     @QueryMap Map<String, String> params);

        @GET
        Observable<WisprReplyRoot> getWisprReply(@Url String url, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Observable<WisprReplyRoot> postWisprReply(@Url String url, @HeaderMap Map<String, String> headers,
                                                  @FieldMap Map<String, String> params);

        @GET
        Observable<CTNetPasswordReply> getCtNetPassword(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Observable<Response<Void>> post(@Url String url, @Header("If-Modified-Since") String lastModified);
    }

    public static void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void writeCrash(Thread thread, Throwable throwable) {
        Logger.error(throwable, "uncaught exception in " + thread.getName());
        if (crashDir == null || (!crashDir.isDirectory() && !crashDir.mkdirs())) {
            return;
        }
        File file = new File(crashDir, "crash-" + System.currentTimeMillis() + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("thread: " + thread.getName());
            throwable.printStackTrace(out);
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * Made again when the application (and so the cache folder) changes.
     */
    public static synchronized ErrorReporter getInstance() {
        if (instance == null || instance.deviceHelper != DeviceHelper.getInstance()) {
            instance = new ErrorReporter(DeviceHelper.getInstance());
        }
        return instance;
    }

    private ErrorReporter(DeviceHelper deviceHelper) {
        this.deviceHelper = deviceHelper;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new LocalCacheInterceptor());
        if (deviceHelper != null) {
            File dir = new File(StorageHelper.getCacheDirPath(deviceHelper.getContext()), "http");
            builder.cache(new Cache(dir, HTTP_CACHE_BYTES));
        }
        httpClient = builder.build();
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(UrlProvider.getInstance().getBaseUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        jsonApi = retrofit.addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build().create(ApiService.class);
        xmlApi = new Retrofit.Builder()
                .baseUrl(UrlProvider.getInstance().getBaseUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new NoReplyConverterFactory(SimpleXmlConverterFactory.createNonStrict()))
                .build().create(XmlApi.class);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * A GET answer whose request carries Local-Cache-Control: N (ms, N > 0) is stored as fresh for
     * N ms, so the same GET within that time is answered from the cache.
     */
    static class LocalCacheInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);
            String local = request.header(LOCAL_CACHE_HEADER);
            long maxAgeMs = 0;
            try {
                maxAgeMs = local == null ? 0 : Long.parseLong(local.trim());
            } catch (NumberFormatException e) {
                Logger.warn("bad " + LOCAL_CACHE_HEADER + ": " + local);
            }
            if (maxAgeMs > 0 && "GET".equals(request.method()) && response.isSuccessful()) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "max-age=" + TimeUnit.MILLISECONDS.toSeconds(maxAgeMs))
                        .build();
            }
            return response;
        }
    }

    /**
     * GET of a JSON document, parsed with the converter or, when it is null, with Gson into type.
     * A network failure falls back to the cached copy whatever its age when allowStale is set.
     */
    public <T> Observable<T> getJson(String url, Class<T> type, ReaderConverter<T> converter,
                                     int maxAgeMs, boolean allowStale) {
        Observable<ResponseBody> body = jsonApi.fetchUrl(url, maxAgeMs, null);
        if (allowStale) {
            body = body.onErrorResumeNext(jsonApi.fetchUrl(url, maxAgeMs, CACHE_ONLY));
        }
        return body.compose(new JsonBodyTransformer<>(converter, type));
    }

    public <T> Subscription get(String url, Class<T> type, ReaderConverter<T> converter,
                                ResultSubscriber<T> callback) {
        return getJson(url, type, converter, 0, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Like get, but the answer comes with its headers, and is taken from the local cache while it
     * is younger than maxAgeMs. headers may be null.
     */
    public <T> Observable<Response<T>> getCached(String url, Class<T> type, ReaderConverter<T> converter,
                                                 String headerCache, int maxAgeMs, boolean allowStale) {
        Observable<Response<ResponseBody>> response = jsonApi.fetchUrlResponse(url, maxAgeMs, headerCache);
        if (allowStale) {
            response = response.onErrorResumeNext(jsonApi.fetchUrlResponse(url, maxAgeMs, CACHE_ONLY));
        }
        return response.subscribeOn(Schedulers.io())
                .compose(new ResponseTransformer<>(converter, type))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Subscription get(String url, Map<String, String> headers, Map<String, String> params,
                            ResultSubscriber<ResponseBody> callback) {
        return xmlApi.get(url, headers, params == null ? new HashMap<String, String>() : params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Asks whether the document changed since lastModified (empty for never): 304 means not.
     */
    public Subscription post(String url, String lastModified, ResultSubscriber<Response<Void>> callback) {
        return xmlApi.post(url, lastModified == null || lastModified.isEmpty() ? null : lastModified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public Observable<WisprReplyRoot> requestWisprReply(String url, Map<String, String> headers) {
        return xmlApi.getWisprReply(url, headers).subscribeOn(Schedulers.io());
    }

    public Observable<WisprReplyRoot> postWisprReply(String url, Map<String, String> headers,
                                                     Map<String, String> params) {
        return xmlApi.postWisprReply(url, headers, params).subscribeOn(Schedulers.io());
    }

    public Observable<CTNetPasswordReply> getCtNetPassword(String url, Map<String, String> headers) {
        return xmlApi.getCtNetPassword(url, headers).subscribeOn(Schedulers.io());
    }

    /**
     * A page that can't be read as the expected XML (a portal page without the gateway's reply)
     * comes back as no reply, which the WISPr flow answers with its protocol error.
     */
    private static class NoReplyConverterFactory extends Converter.Factory {
        private final Converter.Factory xml;

        NoReplyConverterFactory(Converter.Factory xml) {
            this.xml = xml;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            final Converter<ResponseBody, ?> converter = xml.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) {
                    try {
                        return converter.convert(body);
                    } catch (Exception e) {
                        Logger.warn("not the expected xml: " + e);
                        return null;
                    }
                }
            };
        }
    }
}
