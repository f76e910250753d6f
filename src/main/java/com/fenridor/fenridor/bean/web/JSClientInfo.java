package com.fenridor.fenridor.bean.web;

/**
 * The client facts a page asked for.
 */
public class JSClientInfo {
    private String phoneNumber;
    private String deviceId;
    private String networkType;//"wifi", "wwan" 或 ""

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
