/*
 * Pairs a thirdKey string with an appId string through plain getters and setters; both stay null
 * until set.
 */
package com.fenridor.icommon.jsondata.webservice;

public class WSThirdKeyConfig
{
    private String thirdKey;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public void setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
    }
}
