package com.fenridor.icommon.jsondata.site;

/**
 * A rating of a site, as it is posted.
 */
public class RatingResult {
    private String siteCode;
    private int rank;

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
