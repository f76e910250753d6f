/*
 * Opens the local SQLite database through OrmLite, creating the app and banner tables on first use
 * and recreating them empty when the version rises. getHelper builds a single shared instance
 * lazily under a lock and keeps the application context, so any context may be passed in.
 */
package com.fenridor.icommon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The local database holding the last app grid and banners from the web service.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "fenridor.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and
     * their rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AppBean.class);
            TableUtils.createTable(connectionSource, BannerBean.class);
        } catch (SQLException e) {
            // The overridden method cannot throw SQLException, so a failed table creation surfaces
            // as an unchecked exception instead.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The tables only cache what the server sends, so an upgrade drops and makes them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a table that is already missing does not stop the
            // upgrade.
            TableUtils.dropTable(connectionSource, AppBean.class, true);
            TableUtils.dropTable(connectionSource, BannerBean.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }
}
