package com.fenridor.icommon.jsondata.webservice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An app shortcut on the home screen; also a row of the local AppBean table.
 */
@DatabaseTable(tableName = "AppBean")
public class AppBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String functionId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;
    @DatabaseField
    private boolean outside;//true: 外部打开

    public String getFunctionId() {
        return functionId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOutside() {
        return outside;
    }
}
