/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface, where each method returns an
 * RxJava 1 Observable and the request runs only when that Observable is subscribed. Relative paths
 * resolve against the base URL the interface is built with. The annotations on each argument
 * decide where it goes: the query string, a form field, a multipart part, a path segment, a header
 * or the JSON body. With a body-typed return, a non-2xx status is emitted as an HttpException,
 * which WSTransformer turns into a WSErrorResponse.
 */
package com.fenridor.icommon.api;

import com.fenridor.icommon.jsondata.advertisement.DefaultAdModel;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.event.EventAward;
import com.fenridor.icommon.jsondata.event.EventCheckinInfo;
import com.fenridor.icommon.jsondata.event.EventDetail;
import com.fenridor.icommon.jsondata.event.EventImage;
import com.fenridor.icommon.jsondata.event.EventList;
import com.fenridor.icommon.jsondata.event.EventParticipationModel;
import com.fenridor.icommon.jsondata.event.EventPromotionInfo;
import com.fenridor.icommon.jsondata.nearsite.NearSiteItemPostBody;
import com.fenridor.icommon.jsondata.nearsite.NearSiteItemWrapper;
import com.fenridor.icommon.jsondata.promotion.PromotionData;
import com.fenridor.icommon.jsondata.promotion.PromotionPrimary;
import com.fenridor.icommon.jsondata.promotion.PromotionSecondary;
import com.fenridor.icommon.jsondata.radio.AudioList;
import com.fenridor.icommon.jsondata.site.RatingResult;
import com.fenridor.icommon.jsondata.site.SubmitNewSiteItem;
import com.fenridor.icommon.jsondata.user.NewsCountInfo;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.usageinfo.UsageInfo;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.FunctionBean;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.LogoutResponse;
import com.fenridor.icommon.jsondata.webservice.NewsBean;
import com.fenridor.icommon.jsondata.webservice.RatingCheck;
import com.fenridor.icommon.jsondata.webservice.ServerStatus;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Wraps the latest promotions in the BaseInfo envelope, whereas the primary and nav promotion
     * calls below parse a bare JSON array or object with no envelope.
     */
    @GET("api/promotions/latest")
    Observable<BaseInfo<PromotionData>> getLatestPromotions();

    /***
     * 版本更新接口
     */
    @GET("api/info/version")
    Observable<BaseInfo<VersionNewModel>> getVersionInfo(@Query("app") String app,
                                                         @Query("deviceOs") String deviceOs,
                                                         @Query("version") int version);

    // 广告
    @GET("ads/")
    Observable<DefaultAdModel[]> getAdsBySpot(@Query("spot") String spot,
                                              @Query("client") String client);

    /**
     * The caller's last request time is sent unchanged as the lastMsgRequestDate query parameter,
     * and Retrofit leaves the parameter out when the value is null.
     */
    @GET("api/account/message")
    Observable<BaseInfo<NewsInfo>> getMessages(@Query("lastMsgRequestDate") String lastRequestDate);
    /**
     * Sends the same query as getMessages, but the reply is parsed into NewsCountInfo instead of
     * NewsInfo.
     */
    @GET("api/account/mineMessageCount")
    Observable<BaseInfo<NewsCountInfo>> getMineMessageCount(@Query("lastMsgRequestDate") String lastRequestDate);

    @GET("api/promotions/primary")
    Observable<PromotionPrimary[]> getPrimaryPromotions();

    @GET("api/promotions/nav_activity")
    Observable<PromotionSecondary> getNavPromotion();

    /**
     * Each text field goes as its own part with 8bit encoding, while attachments use binary. Each
     * element of the file array becomes a separate part named file, so any number of attachments
     * can be sent. Any part passed as null is left out of the request.
     */
    @Multipart
    @POST("api/feedback/user")
    Observable<BaseResponse> submitFeedback(@Part(encoding = "8bit", value = "content") RequestBody string,
                                               @retrofit2.http.Part(encoding = "8bit", value = "category") RequestBody category,
                                               @retrofit2.http.Part(encoding = "8bit", value = "address") RequestBody address,
                                               @retrofit2.http.Part(encoding = "8bit", value = "deviceOs") RequestBody deviceOs,
                                               @retrofit2.http.Part(encoding = "8bit", value = "client") RequestBody client,
                                               @retrofit2.http.Part(encoding = "8bit", value = "version") RequestBody version,
                                               @retrofit2.http.Part(encoding = "8bit", value = "manual") RequestBody manual,
                                               @retrofit2.http.Part(encoding = "8bit", value = "lng") RequestBody lng,
                                               @retrofit2.http.Part(encoding = "8bit", value = "lat") RequestBody lat,
                                               @retrofit2.http.Part(encoding = "8bit", value = "pre") RequestBody pre,
                                               @retrofit2.http.Part(encoding = "8bit", value = "name") RequestBody name,
                                               @retrofit2.http.Part(encoding = "8bit", value = "phone") RequestBody phone,
                                               @retrofit2.http.Part(encoding = "8bit", value = "meetIssue") RequestBody meetIssue,
                                               @retrofit2.http.Part(encoding = "binary", value = "file") RequestBody[] file,
                                               @retrofit2.http.Part(encoding = "8bit", value = "realCreatedTime") RequestBody realCreatedTime);

    /**
     * The app id goes in the query string, and the credentials, client, apiVersion (as its decimal
     * string) and authToken go in the form-encoded body. A null field is omitted rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("api/account/login")
    Observable<LoginResponse> login(@Query("app") String app,
                                    @Field("username") String username,
                                    @Field("password") String password,
                                    @Field("client") String client,
                                    @Field("version") int apiVersion,
                                    @Field("authToken") String authToken);

    /**
     * The value passed as password is sent under the form field name challenge, along with the
     * device's OS and type.
     */
    @FormUrlEncoded
    @POST("api/account/devices/master/change")
    Observable<BaseResponse> changeMasterDevice(@Field("challenge") String password,
                                                @Field("deviceOs") String deviceOs,
                                                @Field("deviceType") String deviceType
    );

    @POST("api/account/devices/master/request")
    Observable<BaseResponse> requestMasterDevice();

    /**
     * Posts to the same path as confirmMasterDevice and, like it, parses the response body as a
     * plain Boolean.
     */
    @POST("api/account/devices/master/verify")
    Observable<Boolean> verifyMasterDevice();

    @GET("api/account")
    Observable<UserData> getAccount();

    @GET("api/account/devices")
    Observable<DeviceData[]> getDevices();

    /**
     * The device name fills the URL path segment and is URL-encoded by Retrofit. A null name makes
     * the call fail before any request is sent.
     */
    @DELETE("api/account/devices/{devicename}")
    Observable<BaseResponse> deleteDevice(@Path("devicename") String devicename);

    /**
     * The device name fills the path as in deleteDevice, and the new status travels as a form
     * field of a PUT.
     */
    @FormUrlEncoded
    @PUT("api/account/devices/{devicename}/status")
    Observable<BaseResponse> updateDeviceStatus(@Path("devicename") String deviceName,
                                                @Field("status") String status);

    /**
     * Uses the fixed path segment last instead of a named device, and sends the push token and OS
     * as form fields.
     */
    @FormUrlEncoded
    @PUT("api/account/devices/last/token")
    Observable<BaseResponse> updatePushToken(@Field("deviceOs") String deviceOs,
                                             @Field("token") String token);

    @FormUrlEncoded
    @PUT("api/account/devices/{devicename}/name")
    Observable<BaseResponse> renameDevice(@Path("devicename") String deviceName,
                                          @Field("name") String displayName);

    @FormUrlEncoded
    @PUT("api/account/personal_message")
    Observable<BaseResponse> updatePersonalMessage(@Field("message") String personalMessage);

    /**
     * Each map key becomes a part name and each value that part's body, so the caller chooses the
     * parts and their content types. Retrofit rejects a null map, key or value.
     */
    @Multipart
    @PUT("api/account/avatar")
    Observable<BaseResponse> updateAvatar(@PartMap Map<String, RequestBody> params);

    @GET("api/system/server/status")
    Observable<ServerStatus> getServerStatus();

    /**
     * Returns the raw ResponseBody without JSON parsing, so the subscriber must read and close it.
     */
    @FormUrlEncoded
    @POST("api/share/usage")
    Observable<ResponseBody> reportShareUsage(@Field("siteObjectId") String siteObjectId);

    /**
     * Like updateAvatar, the caller-built map supplies every part of the multipart tweet.
     */
    @Multipart
    @POST("api/tweets")
    Observable<ResponseBody> postTweet(@PartMap Map<String, RequestBody> tweetWrapper);

    /**
     * The tweet id fills the path and the comment text is a form field. The reply is returned
     * unparsed.
     */
    @FormUrlEncoded
    @POST("api/tweets/{id}/comments")
    Observable<ResponseBody> postComment(@Path("id") String tweetId,
                                         @Field("message") String message);

    /**
     * The zoom level is the query parameter z, and the search body is serialized by the configured
     * converter. The reply is parsed as an array of wrappers.
     */
    @POST("api/sites/near")
    Observable<NearSiteItemWrapper[]> searchNearSites(@Query("z") int zoomLevel,
                                                      @Body NearSiteItemPostBody nearSite);

    @GET("api/ranking/site/reasons")
    Observable<String[]> getRatingReasons();

    @GET("api/ranking/site/last")
    Observable<RatingCheck> getLastRatingCheck();

    /**
     * Sends the rating to a fixed path, whereas rateSiteByCode puts the site id in the path and
     * sends the same RatingResult type as the body.
     */
    @POST("api/ranking/site/rank")
    Observable<BaseResponse> rateSite(@Body RatingResult site);

    @POST("api/ranking/do_not_bother_me")
    Observable<BaseResponse> setDoNotBotherMe();

    @POST("api/sites/{sitecode}/rank")
    Observable<BaseResponse> rateSiteByCode(@Path("sitecode") String siteObjectId,
                                            @Body RatingResult rating);

    @POST("api/sites/submit")
    Observable<BaseResponse> submitSite(@Body SubmitNewSiteItem submitted);


    /**
     * Takes the same query pair as getAdsBySpot but targets ads/appbyspot.
     */
    @GET("ads/appbyspot")
    Observable<DefaultAdModel[]> getAppAdsBySpot(@Query("spot") String spot,
                                              @Query("client") String clientName);

    @GET
    Observable<Response<ResponseBody>> fetchUrlResponse(@Url String url,
                                                        @Header("Local-Cache-Control") int localCache,
                                                        @Header("Cache-Control") String headerCache);


    /**
     * Sends the same request as fetchUrlResponse but emits only the body, so a non-2xx status
     * surfaces as an HttpException error.
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url,
                                      @Header("Local-Cache-Control") int localCache,
                                      @Header("Cache-Control") String headerCache);

    @GET("api/echo/exceptions")
    Observable<String> echoExceptions();

    /**
     * The radio id fills the path. pageCount and pageIndex are primitive ints, so both query
     * parameters are always sent.
     */
    @GET("api/radio/{id}")
    Observable<AudioList> getRadioAudioList(@Path("id") String id, @Query("pageCount") int pageCount
            , @Query("pageIndex") int pageIndex);

    /**
     * The array of comment ids is serialized by the converter as the whole request body.
     */
    @POST("api/tweets/comment/read")
    Observable<BaseResponse> markCommentsRead(@Body long[] commentIds);


    @DELETE("api/tweets/{id}")
    Observable<ResponseBody> deleteTweet(@Path("id") String tweetId);

    /**
     * joinEvent, checkinEvent and the multipart participateEvent all POST to one participate path.
     * They differ only in how the response is parsed and in whether a multipart body is attached.
     */
    @POST("api/activities/{eventtype}/{eventid}/participate")
    Observable<EventPromotionInfo> joinEvent(@Path("eventtype") String eventType,
                                             @Path("eventid") String eventId);

    @POST("api/activities/{eventtype}/{eventid}/participate")
    Observable<EventCheckinInfo> checkinEvent(@Path("eventtype") String eventType,
                                             @Path("eventid") String eventId);

    /**
     * The fixed deviceOs=android query is part of the relative URL, so every call carries it next
     * to the substituted event type.
     */
    @GET("api/activities/{eventtype}?deviceOs=android")
    Observable<EventList> getEventList(@Path("eventtype") String eventType);

    /**
     * The eventInt argument fills the eventid path segment, as in the other event calls.
     */
    @GET("api/activities/{eventtype}/{eventid}")
    Observable<EventDetail> getEventDetail(@Path("eventtype") String eventType, @Path("eventid") String eventInt);

    @GET("api/activities/{eventtype}/{eventid}/participations/last")
    Observable<EventParticipationModel> getParticipations(@Path("eventtype") String eventType, @Path("eventid") String eventInt);

    // 事件参与
    @Multipart
    @POST("api/activities/{eventtype}/{eventid}/participate")
    Observable<BaseResponse> participateEvent(@Path("eventtype") String eventType, @Path("eventid") String eventInt, @PartMap Map<String, RequestBody> params);

    @GET("api/activities/{eventtype}/{eventid}/images")
    Observable<EventImage[]> getEventImages(@Path("eventtype") String eventType, @Path("eventid") String eventInt);

    /**
     * Uses the same endpoint and Boolean result as verifyMasterDevice.
     */
    @POST("api/account/devices/master/verify")
    Observable<Boolean> confirmMasterDevice();

    @GET("api/activities/{eventtype}/{eventid}/awards/last")
    Observable<EventAward[]> getEventAwards(@Path("eventtype") String eventType, @Path("eventid") String eventInt);

    /**
     * The login id is sent as the form field userName.
     */
    @FormUrlEncoded
    @POST("api/account/getPassword")
    Observable<BaseResponse> requestPasswordReset(@Field("userName") String loginId);


    /**
     * The caller supplies the Authorization value for this single request. A null value leaves the
     * header out.
     */
    @POST("api/account/logout")
    Observable<LogoutResponse> logout(@Header("Authorization") String authorization);

    /**
     * The whole UserData object is serialized as the PUT body.
     */
    @PUT("api/account")
    Observable<BaseResponse> updateAccount(@Body UserData userData);

    /**
     * Both passwords travel as form fields of a PUT.
     */
    @FormUrlEncoded
    @PUT("api/account/password")
    Observable<BaseResponse> changePassword(@Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    /**
     * Sends czbh as a query parameter and parses only a BaseResponse.
     */
    @GET("api/account/profile")
    Observable<BaseResponse> getProfile(@Query("czbh") String czbh);

    @GET("api/apps")
    Observable<BaseInfo<FunctionBean>> getApps();

    @GET("api/banners")
    Observable<BaseInfo<NewsBean>> getBanners();

    /**
     * UsageInfo is converted to the body by the converter, whereas uploadStats sends a prebuilt
     * RequestBody unchanged.
     */
    @POST("api/stats/usage")
    Observable<BaseResponse> uploadUsageInfo(@Body UsageInfo usageInfo);

    /**
     * The body is the gzip-compressed JSON of the data stats.
     */
    @POST("api/stats/data")
    Observable<BaseResponse> uploadStats(@Body RequestBody gzippedStats);

    /**
     * Sends one binary file part and one 8bit extra part. The caller builds both RequestBody
     * values, including their media types.
     */
    @Multipart
    @POST("api/upload/file")
    Observable<BaseResponse> uploadFile(@Part(encoding = "binary", value = "file") RequestBody file,
                                        @Part(encoding = "8bit", value = "extra") RequestBody extra);

}
