/*
 * Builds one Retrofit ApiService per base URL and HTTP helper, and wraps each endpoint. Most
 * methods subscribe the given ResponseSubscriber and return the Subscription; others return the
 * Observable for the caller to compose and subscribe. Each endpoint passes through ws, so
 * threading and error mapping are the same everywhere. Login ties in with UserManager, which
 * stores the login answer and supplies the token that the interceptor adds to each request.
 */
package com.fenridor.icommon.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenridor.icommon.converter.JsonBodyTransformer;
import com.fenridor.icommon.converter.ReaderConverter;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;
import com.fenridor.icommon.jsondata.site.RatingResult;
import com.fenridor.icommon.jsondata.usageinfo.UsageInfo;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.jsondata.webservice.FunctionBean;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.LogoutResponse;
import com.fenridor.icommon.jsondata.webservice.NewsBean;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.net.ErrorReporter;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The web-service client: {@link ApiService} on the base URL of UrlProvider, over the HTTP helper's
 * OkHttpClient (with its local cache). Every call goes through {@link WSTransformer}, so work runs on
 * the io scheduler, answers arrive on the main thread and errors arrive as WSErrorResponse. After a
 * login, requests carry the user token as "Authorization: Bearer ...".
 */
public class ApiClient {
    /**
     * Media types for request bodies: plain-text form fields, JPEG images for the avatar and the
     * issue form, and opaque binary uploads.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    /** How long a downloaded image may be served from the local cache. */
    private static final int IMAGE_CACHE_MS = 30 * 60 * 1000;

    /**
     * The shared client. getInstance replaces it when its base URL or HTTP helper no longer
     * matches.
     */
    private static ApiClient instance;

    private final String baseUrl;
    private final ErrorReporter http;
    private final ApiService service;

    /**
     * Made again when the base URL or the application changes.
     */
    public static synchronized ApiClient getInstance() {
        String base = UrlProvider.getInstance().getBaseUrl();
        // The helper is compared by identity: any new ErrorReporter instance forces a new client,
        // because the old client was built on the previous helper's OkHttpClient.
        if (instance == null || !instance.baseUrl.equals(base) || instance.http != ErrorReporter.getInstance()) {
            instance = new ApiClient(base);
        }
        return instance;
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.http = ErrorReporter.getInstance();
        // newBuilder derives a separate OkHttpClient, so the token interceptor sits only on this
        // client while the helper's own client stays as it was.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(http.getHttpClient().newBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read on every request, so a login or logout takes effect on
                        // the next call without rebuilding the client.
                        String token = UserManager.getInstance().getUserToken();
                        // An Authorization header already on the request is kept. With no token,
                        // the request goes out without one.
                        if (token != null && request.header("Authorization") == null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                }).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build()
                .create(ApiService.class);
    }

    /**
     * Applies the shared WSTransformer. Each endpoint method wraps its observable here exactly
     * once, after any map or compose of its own.
     */
    private static <T> Observable<T> ws(Observable<T> observable) {
        return observable.compose(WSTransformer.<T>getInstance());
    }

    /**
     * The base URL under which the site data (app/wifi.json) lies.
     */
    public String getGeoService() {
        // Returns the base this client was built on, which matches the server setting as of the
        // last getInstance call.
        return baseUrl;
    }

    /**
     * On success the answer is kept by UserManager as the login response. With autoLogin the portal
     * auth token stored for this environment goes along as "authToken".
     */
    public Subscription login(String username, String password, boolean autoLogin,
                              ResponseSubscriber<? super LoginResponse> callback) {
        // Reads the stored auth token for the current environment, test or live, so tokens of the
        // two environments are kept apart. Without autoLogin, null is passed.
        String authToken = autoLogin
                ? UserManager.getInstance().getAuthToken(ApiConfig.getInstance().isTestEnv()) : null;
        return ws(service.login(ApiConfig.APP, username, password, ApiConfig.CLIENT, ApiConfig.API_VERSION, authToken)
                .doOnNext(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        UserManager.getInstance().setLoginResponse(loginResponse);
                    }
                })).subscribe(callback);
    }

    public Subscription logout(ResponseSubscriber<? super LogoutResponse> callback) {
        // the token is taken now: the caller clears the stored user right after this call
        return ws(service.logout("Bearer " + UserManager.getInstance().getUserToken())).subscribe(callback);
    }

    /**
     * Asks the web service to send the password of this user (phone number) again.
     */
    public Subscription requestBase(String userName, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.requestPasswordReset(userName)).subscribe(callback);
    }

    public Observable<UserData> getUserInfo() {
        // Returned without subscribing, so no request is sent until the caller subscribes.
        return ws(service.getAccount());
    }

    public Subscription updateUser(UserData userData, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.updateAccount(userData)).subscribe(callback);
    }

    public Subscription changePassword(String oldPassword, String newPassword,
                                       ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.changePassword(oldPassword, newPassword)).subscribe(callback);
    }

    public Subscription fetchProfile(String czbh, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.getProfile(czbh)).subscribe(callback);
    }

    public Subscription fetchProfile(ResponseSubscriber<? super BaseResponse> callback) {
        return fetchProfile(null, callback);
    }

    public Observable<BaseInfo<NewsCountInfo>> getNewsCount(String lastRequestDate) {
        return ws(service.getMineMessageCount(lastRequestDate));
    }

    public Observable<BaseInfo<NewsInfo>> getMessages(String lastRequestDate) {
        return ws(service.getMessages(lastRequestDate));
    }

    public Observable<BaseInfo<VersionNewModel>> getNewVersion() {
        return ws(service.getVersionInfo(ApiConfig.APP, ApiConfig.DEVICE_OS,
                DeviceHelper.getInstance().getVersionCode()));
    }

    public Observable<BaseResponse> reportDeviceToken(String token) {
        return ws(service.updatePushToken(ApiConfig.DEVICE_OS, token));
    }

    public Subscription getApps(ResponseSubscriber<? super BaseInfo<FunctionBean>> callback) {
        return ws(service.getApps()).subscribe(callback);
    }

    public Subscription getBanners(ResponseSubscriber<? super BaseInfo<NewsBean>> callback) {
        return ws(service.getBanners()).subscribe(callback);
    }

    public Subscription rateSite(RatingResult rating, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.rateSite(rating)).subscribe(callback);
    }

    /**
     * The Wi-Fi issue form: its fields as text parts and each image as a "file" part (JPEG).
     */
    public Subscription submitIssue(FeedbackInfo info, List<byte[]> images,
                                    ResponseSubscriber<? super BaseResponse> callback) {
        WFTLocation location = info.getLocation();
        // Adds one JPEG part per image, in list order. An empty list adds no file parts, and a
        // null list throws NullPointerException before any request is made.
        RequestBody[] files = new RequestBody[images.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = RequestBody.create(JPEG, images.get(i));
        }
        return ws(service.submitFeedback(text(info.getContent()), text(info.getCategory()),
                text(info.getAddress()), text(ApiConfig.DEVICE_OS), text(ApiConfig.CLIENT),
                text(String.valueOf(DeviceHelper.getInstance().getVersionCode())),
                text(location != null ? String.valueOf(info.isManualLocation()) : null),
                text(location != null ? String.valueOf(location.getLongitude()) : null),
                text(location != null ? String.valueOf(location.getLatitude()) : null),
                null, text(info.getName()), text(info.getPhone()), text(info.getMeetIssue()),
                files, text(info.getRealCreatedTime())))
                .subscribe(callback);
    }

    private static RequestBody text(Object value) {
        // A null value stays null, and Retrofit leaves null parts out of the request. Any other
        // value is sent as its String.valueOf text; for example, 12.5 becomes "12.5".
        return value == null ? null : RequestBody.create(TEXT, String.valueOf(value));
    }

    public Subscription uploadUsageInfo(UsageInfo usageInfo, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.uploadUsageInfo(usageInfo)).subscribe(callback);
    }

    public Subscription uploadStatsBytes(byte[] gzippedStats, ResponseSubscriber<? super BaseResponse> callback) {
        // The bytes are sent exactly as given; compressing them is the caller's job.
        return ws(service.uploadStats(RequestBody.create(BINARY, gzippedStats))).subscribe(callback);
    }

    public Observable<BaseResponse> uploadFile(byte[] gzippedFile, String extra) {
        // Returned without subscribing, so the upload starts only when the caller subscribes. A
        // null extra sends no extra part.
        return ws(service.uploadFile(RequestBody.create(BINARY, gzippedFile), text(extra)));
    }

    /**
     * The devices of the account, one list per DeviceStatus, indexed by its ordinal.
     */
    public Observable<ArrayList<DeviceData>[]> loadDevices() {
        // Sorts the flat device array into one list per status. For example, devices with status
        // ordinals 0, 2 and 0, plus one with no status, give list 0 two devices and list 2 one
        // device, and the last device is dropped.
        return ws(service.getDevices().map(new Func1<DeviceData[], ArrayList<DeviceData>[]>() {
            @Override
            public ArrayList<DeviceData>[] call(DeviceData[] devices) {
                @SuppressWarnings("unchecked")
                ArrayList<DeviceData>[] lists = new ArrayList[DeviceStatus.values().length];
                for (int i = 0; i < lists.length; i++) {
                    lists[i] = new ArrayList<>();
                }
                for (DeviceData device : devices) {
                    if (device.getStatus() != null) {
                        lists[device.getStatus().ordinal()].add(device);
                    }
                }
                return lists;
            }
        }));
    }

    public Subscription renameDevice(String deviceId, String name, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.renameDevice(deviceId, name)).subscribe(callback);
    }

    public Subscription setDeviceStatus(String deviceId, String status, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.updateDeviceStatus(deviceId, status)).subscribe(callback);
    }

    public Subscription deleteDevice(String deviceId, ResponseSubscriber<? super BaseResponse> callback) {
        return ws(service.deleteDevice(deviceId)).subscribe(callback);
    }

    /**
     * Replaces the account's avatar with the JPEG.
     */
    public Subscription updateAvatar(byte[] jpeg, ResponseSubscriber<? super BaseResponse> callback) {
        java.util.Map<String, RequestBody> parts = new java.util.HashMap<>();
        // The map key sets the part name, avatar, for the single JPEG part.
        parts.put("avatar", RequestBody.create(JPEG, jpeg));
        return ws(service.updateAvatar(parts)).subscribe(callback);
    }

    /**
     * The account's avatar, scaled by the server to width x height.
     */
    public Observable<Bitmap> loadImage(int width, int height) {
        // No filter and the cache on, so a repeat request within the image cache time is served
        // from the local copy.
        return loadFilteredImage(null, true, width, height);
    }

    /**
     * The avatar with the named filter applied; kept in the local cache when useCache is set.
     */
    public Observable<Bitmap> loadFilteredImage(String filterKey, boolean useCache, int width, int height) {
        // width and height go into the query. For example, 100 and 80 give
        // api/account/avatar?width=100&height=80, with &filter= and the key appended only when a
        // filter is named.
        String path = "api/account/avatar?width=" + width + "&height=" + height
                + (filterKey != null ? "&filter=" + filterKey : "");
        // useCache selects IMAGE_CACHE_MS (thirty minutes) as the cache age, and 0 otherwise. ws
        // is applied after map, so decoding runs under the transformer's io scheduling.
        return ws(service.fetchUrl(path, useCache ? IMAGE_CACHE_MS : 0, null)
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody body) {
                        try {
                            // A body that is not an image decodes to a null Bitmap. The finally
                            // block closes the body in every case, so the connection is released.
                            return BitmapFactory.decodeStream(body.byteStream());
                        } finally {
                            body.close();
                        }
                    }
                }));
    }

    /**
     * GET of a path (or full URL) parsed with the converter, or with Gson into type when it is
     * null. The answer is served from the local cache while younger than cacheMs; with allowStale a
     * failed request falls back to the cached copy whatever its age.
     */
    public <T> Observable<T> request(String path, Class<T> type, ReaderConverter<T> converter,
                                     int cacheMs, boolean allowStale) {
        Observable<ResponseBody> body = service.fetchUrl(path, cacheMs, null);
        if (allowStale) {
            // The fallback call is built now but made only after an error, and it asks the helper
            // for the cached copy alone. If there is no cached copy, the fallback's error is the
            // one delivered.
            body = body.onErrorResumeNext(service.fetchUrl(path, cacheMs, ErrorReporter.CACHE_ONLY));
        }
        // Parsing comes before ws, so a parse failure goes through the same error mapping as a
        // network failure.
        return ws(body.compose(new JsonBodyTransformer<>(converter, type)));
    }

    public <T> Subscription request(String path, Class<T> type, ReaderConverter<T> converter,
                                    int cacheMs, boolean allowStale, ResponseSubscriber<? super T> callback) {
        return request(path, type, converter, cacheMs, allowStale).subscribe(callback);
    }

    public <T> Observable<T> get(String path, Class<T> type) {
        // A plain GET: parsed with Gson, no cache, and no stale fallback.
        return request(path, type, null, 0, false);
    }

    public <T> Subscription get(String path, Class<T> type, ResponseSubscriber<? super T> callback) {
        return get(path, type).subscribe(callback);
    }
}
