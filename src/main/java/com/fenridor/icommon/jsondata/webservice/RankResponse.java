/*
 * Groups three RankInfo entries, for online days, online duration and downloaded bytes, behind
 * plain getters and setters. It does not extend BaseResponse, so it carries none of that class's
 * fields; each entry stays null until set.
 */
package com.fenridor.icommon.jsondata.webservice;

public class RankResponse
{
    private RankInfo onlineDays;//在线天数
    private RankInfo onlineDuration;//在线时长
    private RankInfo downloadOctets;//下载字节

    public RankInfo getOnlineDays() {
        return onlineDays;
    }

    public void setOnlineDays(RankInfo onlineDays) {
        this.onlineDays = onlineDays;
    }

    public RankInfo getOnlineDuration() {
        return onlineDuration;
    }

    public void setOnlineDuration(RankInfo onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public RankInfo getDownloadOctets() {
        return downloadOctets;
    }

    public void setDownloadOctets(RankInfo downloadOctets) {
        this.downloadOctets = downloadOctets;
    }
}
