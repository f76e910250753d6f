package com.fenridor.icommon.jsondata.webservice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A banner or news line on the home screen; also a row of the local BannerBean table.
 */
@DatabaseTable(tableName = "BannerBean")
public class BannerBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String newsId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
