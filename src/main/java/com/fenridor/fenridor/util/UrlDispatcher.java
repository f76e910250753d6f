package com.fenridor.fenridor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.jsondata.webservice.AppBean;

public class UrlDispatcher {

    /**
     * Only http, https and fenridor schemes are handled, and the checks are case-sensitive. Any
     * other scheme, or a URL with no scheme, does nothing.
     */
    public static void dispatchUrl(final AppBean appBean, FragmentSwitcher fragmentSwitch, Context context) {
        Uri uri = Uri.parse(appBean.getUrl());
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            if (appBean.isOutside()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                fragmentSwitch.openWebPage(appBean.getUrl(), appBean.getTitle());
            }
        } else if ("fenridor".equals(uri.getScheme())) {
            // fenridor:weather (no "//") is opaque: its part after the colon is the path.
            dispatchInternalPath(uri.isOpaque() ? "/" + uri.getSchemeSpecificPart() : uri.getPath(), fragmentSwitch, context);
        }

    }

    private static void dispatchInternalPath(String path,
                                             FragmentSwitcher fragmentSwitch, Context context) {
        // An unknown path does nothing. A hierarchical URI with no path gives "" here.
        switch (path) {
            case "/weather":
                fragmentSwitch.showFragment("ishanghai:fragment_weather_detail");
                break;
            case "/site":
                fragmentSwitch.showFragment("tag_ipdmapfragment");
                break;
            case "/capamove":
                openViewUrl(context, "capamove://www.capamove.com/main?source=fenridor");
                break;
            case "/launchminiprogram":
                WechatLauncher.openMiniProgram(context, "WECHAT_APP_ID", "MINI_PROGRAM_ORIGINAL_ID");
                break;
            default:
                break;
        }
    }

    /**
     * If starting the first URL throws, a fixed web page is opened instead. That second start is
     * outside the try block.
     */
    private static void openViewUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://android.myapp.com/myapp/detail.htm?apkName=com.capamove.kan&ADTAG=mobile")));
        }
    }
}
