/*
 * Extends BaseResponse with a list of BannerBean items; the getter returns the stored ArrayList
 * itself, not a copy.
 */
package com.fenridor.icommon.jsondata.webservice;

import java.util.ArrayList;

public class NewsBean extends BaseResponse {

    private ArrayList<BannerBean> newsList;

    public ArrayList<BannerBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<BannerBean> newsList) {
        this.newsList = newsList;
    }

}
