package com.fenridor.icommon.api;

import com.fenridor.icommon.url.UrlProvider;

/**
 * Fixed values the web service expects from this client, and which server environment the one
 * server setting (UrlProvider) points at.
 */
public class ApiConfig {
    public static final String APP = "fenridor";
    public static final String CLIENT = "android";
    public static final String DEVICE_OS = "android";
    public static final int API_VERSION = 1;

    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /**
     * True while the base URL is not the production server's; tokens are kept per environment.
     */
    public boolean isTestEnv() {
        return !UrlProvider.DEFAULT_BASE_URL.equals(UrlProvider.getInstance().getBaseUrl());
    }
}
