package com.fenridor.icommon.url;

/**
 * Where the app's servers are: the one setting every host the app calls is made from. A run
 * points it elsewhere with the system property "fenridor.server" or {@link #setBaseUrl(String)}.
 */
public class UrlProvider {

    public static final String DEFAULT_BASE_URL = "http://api.example/";

    private static final UrlProvider INSTANCE = new UrlProvider();

    private volatile String baseUrl;

    private UrlProvider() {
        setBaseUrl(System.getProperty("fenridor.server", DEFAULT_BASE_URL));
    }

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    /** The web service's base URL, ending with "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** The icon or picture the web service keeps under an app's or a banner's id. */
    public String getImageUrl(String id) {
        return baseUrl + "app/image/" + id;
    }
}
