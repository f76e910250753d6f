/*
 * Holds a parsed ad reply as a list of zones. Each zone gives an image URL, how a tap on it is
 * treated and opened, and a parameter for that tap. Fields are read through getters only.
 */
package com.fenridor.icommon.jsondata.advertisement;

import java.util.List;

/**
 * Reply of the ad server: the ads of the requested zone.
 */
public class TianyiAdsModal {
    private List<ZoneListBean> zoneList;

    public List<ZoneListBean> getZoneList() {
        return zoneList;
    }

    public static class ZoneListBean {
        private String imgUrl;
        /**
         * Only the value 2 is marked as clickable.
         */
        private int clickType;//2: 可点击
        private int openType;//0 外部浏览器, 1 应用内
        private String clickParam;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getClickType() {
            return clickType;
        }

        public int getOpenType() {
            return openType;
        }

        public String getClickParam() {
            return clickParam;
        }
    }
}
