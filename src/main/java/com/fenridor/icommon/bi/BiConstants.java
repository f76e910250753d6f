/*
 * Shared constants for BI reporting: numeric type levels passed as the last argument of
 * BiAgent.onEvent and event id strings. Helpers read the BI key from string resources and turn a
 * distribution channel name into a number. BiTracker.init joins that key and the channel code with
 * an underscore to form the agent's app key.
 */
package com.fenridor.icommon.bi;

import android.content.Context;

import com.fenridor.icommon.R;

public class BiConstants {
    /**
     * 默认为0
     */
    public static final int TYPE_NONE = 0;
    /**
     * 主要
     */
    public static final int TYPE_PRIMARY = 1;
    /**
     * 次要
     */
    public static final int TYPE_SECONDARY = 1;

    /** 登录事件 */
    public static final String EVENT_USER_LOGIN = "user_login";

    /**连接认证事件  */
    public static final String EVENT_CONNECT_AUTH = "connect_authentication";
    /** 本地统计事件 */
    public static final String EVENT_NATIVE_STATS = "native_statistics";
    /** 本地按钮点击 */
    public static final String EVENT_NATIVE_CLICK = "native_clk";
    /**
     * 分享内容事件
     */
    public static final String EVENT_SHARE_PAGE = "share_content_page";


    /**
     * 获取BI数据key
     */
    public static String getBiDataKey(Context context) {
        // Reads the string resource bidata_key through the given context, so context must be
        // non-null.
        return context.getString(R.string.bidata_key);
    }

    /**
     * 获取bi的BiAppKey
     */
    public static String getBiAppKey(Context context){
        // BiTracker.init uses this as the app key prefix; for example, key "k" with channel code 8
        // gives "k_8".
        return context.getString(R.string.bidata_key);
    }
    /**
     * 获取渠道编号, 未知渠道返回3
     *
     * @param channel the channel
     * @return the channel code
     */
    public static int getChannelCode(String channel) {
        int result = 0;
        // A null channel sets result to 1, which takes the early return of 3 so that equals is
        // never called on null.
        result |= channel == null ? 1 : 0;
        if (result != 0) {
            return 3;
        }
        // Matching is exact and case-sensitive. The listed names map in order to 4 through 18, and
        // a name that differs only in case falls through to 3.
        if (channel.equals("windfind")) {
            return 4;
        } else if (channel.equals("yingyongbao")) {
            return 5;
        } else if (channel.equals("baidu")) {
            return 6;
        } else if (channel.equals("alibaba")) {
            return 7;
        } else if (channel.equals("huawei")) {
            return 8;
        } else if (channel.equals("xiaomi")) {
            return 9;
        } else if (channel.equals("anzhi")) {
            return 10;
        } else if (channel.equals("liqu")) {
            return 11;
        } else if (channel.equals("chinaUnicom")) {
            return 12;
        } else if (channel.equals("oppo")) {
            return 13;
        } else if (channel.equals("vivo")) {
            return 14;
        } else if (channel.equals("meizu")) {
            return 15;
        } else if (channel.equals("sougou")) {
            return 16;
        } else if (channel.equals("chuizi")) {
            return 17;
        } else if (channel.equals("qihu360")) {
            return 18;
        }
        return 3;
    }
}
