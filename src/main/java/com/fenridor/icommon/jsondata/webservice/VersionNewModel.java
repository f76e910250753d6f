/*
 * Holds update data for one device OS: a download URL, update text and three integer version
 * numbers, each with a getter and setter. No comparison happens here, and nothing enforces any
 * order among the three numbers; unset ints read as 0 and unset strings as null.
 */
package com.fenridor.icommon.jsondata.webservice;

public class VersionNewModel {
    private String deviceOs;
    private String downloadUrl;
    private int lastVersion;
    private int remindVersion;
    private int requiredVersion;
    private String updateText;

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(int lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getRemindVersion() {
        return remindVersion;
    }

    public void setRemindVersion(int remindVersion) {
        this.remindVersion = remindVersion;
    }

    public int getRequiredVersion() {
        return requiredVersion;
    }

    public void setRequiredVersion(int requiredVersion) {
        this.requiredVersion = requiredVersion;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }
}
