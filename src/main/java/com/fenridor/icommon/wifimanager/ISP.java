package com.fenridor.icommon.wifimanager;

import android.net.Uri;

import com.fenridor.icommon.url.UrlProvider;

/**
 * Which operator's portal a redirection URL belongs to: ChinaNet's (Telecom; its pages carry
 * "tportal" in the URL), the app's own WISPr gateway (on the server host that UrlProvider names),
 * or none of them.
 */
public class ISP {

    public enum Company {
        Telecom,
        Fenridor,
        Unknown
    }

    private static final String CHINANET_PORTAL_MARK = "tportal";

    public static Company getCompanyByUrl(String url) {
        if (url == null) {
            return Company.Unknown;
        }
        if (isUrlBelongToChinanet(url)) {
            return Company.Telecom;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(UrlProvider.getInstance().getBaseUrl()).getHost())) {
            return Company.Fenridor;
        }
        return Company.Unknown;
    }

    public static boolean isUrlBelongToChinanet(String url) {
        return url != null && url.contains(CHINANET_PORTAL_MARK);
    }
}
