/*
 * Static entry point for BI reporting built on BiAgent. init configures the agent with an app key
 * made from the BI key resource and the channel code, plus the device udid, and sets real-time
 * sending. The other methods each build a payload for one event and forward it. Function and
 * promotion clicks go out as Gson JSON, while system and native-click events go out as
 * caret-joined strings from toLogString.
 */
package com.fenridor.icommon.bi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fenridor.icommon.R;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.model.event.FunctionInfo;
import com.fenridor.icommon.model.event.NativeClickEvent;
import com.fenridor.icommon.model.event.PromotionEvent;
import com.fenridor.icommon.model.event.SysEvent;
import com.fenridor.icommon.util.DeviceHelper;
import com.wbtech.bi.BiAgent;
import com.wbtech.bi.LogLevel;
import com.wbtech.bi.SendPolicy;

import java.util.HashMap;

import org.pmw.tinylog.Logger;

/**
 * BI统计入口
 *
 */
public class BiTracker {

    public static final String FEEDBACK = "feedback";

    public static final String SITE_GRADING = "site_grading";

    public static final String SITE_LOCATION = "site_location";


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private static String logTag = "BiAgentEvent";

    // 功能ID对应的资源ID
    public static final HashMap<String, Integer> FUNC_RES_IDS = new HashMap<String, Integer>() {
        {
            put(FEEDBACK, R.string.func_feedback);
            put(SITE_GRADING, R.string.func_site_grading);
            put(SITE_LOCATION, R.string.func_watch_site_location);
        }
    };

    /**
     * 初始化BI统计Agent等
     */
    public static void init(final Context context) {
        try {
            BiAgent.setBiDataIsOpen(true);
            // The channel is read from the application's meta-data. If the package lookup fails or
            // metaData is null, the exception skips this call and every later setup line and is
            // only logged.
            BiAgent.init(context, BiConstants.getBiAppKey(context) + "_"+BiConstants.getChannelCode(context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL")), DeviceHelper.getInstance().getUdid());
            BiAgent.setDebugEnabled(false);
            BiAgent.setDebugLevel(LogLevel.Verbose);
            BiAgent.setDefaultReportPolicy(context, SendPolicy.REALTIME);
        }catch (Exception e){
            Logger.error(e);
        }
    }

    /**
     * 开始页面统计
     */
    public static void startPage(Context context, String pageName) {
        Logger.info("pageViewStart " + pageName);
        BiAgent.startTracPage(context, pageName);
    }

    /**
     * 结束页面统计
     */
    public static void endPage(Context context, String pageName) {
        Logger.info("pageViewEnd " + pageName);
        BiAgent.endTracPage(context, pageName);
    }

    /**
     * 功能点击事件
     */
    public static void onFunctionClick(Context context, String funcId) {
        FunctionInfo info = new FunctionInfo();
        info.setFuncId(funcId);
        // FUNC_RES_IDS.get returns null for an unknown funcId, and unboxing that null for
        // getString throws NullPointerException before anything is sent.
        info.setFuncName(context.getString(FUNC_RES_IDS.get(funcId)));
        // Gson serializes FunctionInfo by field name, so the label has the form
        // {"funcId":"feedback","funcName":...}.
        BiAgent.onEvent(context, "click_functional", GsonProvider
                .getGson().toJson(info), BiConstants.TYPE_SECONDARY);
    }

    /**
     * 促销事件点击
     */
    public static void onPromotionClick(Context context, int group, int index, String promoId, String description) {
        PromotionEvent promotionEvent = new PromotionEvent();
        promotionEvent.setGroup(group);
        promotionEvent.setIndex(index);
        promotionEvent.setPromoId(promoId);
        promotionEvent.setDescription(description);
        // The label is the JSON of promotionEvent with keys promoId, group, index and description;
        // the log line is written only after sending.
        BiAgent.onEvent(context,
                "click_promotion",
                GsonProvider.getGson().toJson(promotionEvent),
                BiConstants.TYPE_SECONDARY);
        Logger.info(String.format("biagent click event: group %d, index %d, id %s, description %s", group, index, promoId, description));
    }

    public static void onEvent(Context context, String eventId, String eventLabel, int duration) {
        // Passes its four arguments straight to BiAgent.onEvent, with no payload building or
        // logging.
        BiAgent.onEvent(context, eventId, eventLabel, duration);
    }

    public static void onSysEvent(Context context, String eventKey, String eventValue, String eventTag,
                                  long eventTime, int eventCount, String eventLabel, String extra1, String pageUrl,
                                  String extra2, String extra3) {
        SysEvent sysEvent = new SysEvent(eventKey, eventValue, eventTag, eventTime, eventCount, eventLabel,
                extra1, pageUrl, extra2, extra3);

        // pageUrl must be non-null because contains is called on it. Events whose URL contains
        // this host are only logged locally and never sent.
        if (sysEvent.getPageUrl().contains("m.amap.com")) {
            Logger.info("不上报高德H5页面");
        } else {
            // The caret-joined string is rebuilt by toLogString for each of its three uses here.
            BiAgent.onEvent(context, BiConstants.EVENT_NATIVE_STATS, sysEvent.toLogString(), BiConstants.TYPE_PRIMARY);
            Logger.info("SysEvent:" + sysEvent.toLogString());
            Log.e(logTag, "SysEvent:" + sysEvent.toLogString());
        }
    }

    /**
     * 本地按钮点击事件
     *
     * @param id       Event id
     * @param name     Button name
     * @param page     Button location page
     * @param source   Button source
     * @param position Button position
     * @param desc     Button description
     */
    public static void onNativeClick(Context context, String id, String name, String page, String source, int position, String desc) {
        // The six values become a caret-joined label; for example, position 2 with a null desc
        // ends in "^2^".
        NativeClickEvent nativeClick = new NativeClickEvent(id, name, page, source, position, desc);
        BiAgent.onEvent(context, BiConstants.EVENT_NATIVE_CLICK, nativeClick.
                toLogString(), BiConstants.TYPE_PRIMARY);
        Log.e(logTag, "BiAgentEvent:" + nativeClick.toLogString());
    }

}
