/*
 * Six values for one river entry, an int id and five strings, exposed through getters only; with
 * no setters or constructor, code outside the class can only read them.
 */
package com.fenridor.icommon.jsondata.webservice;

public class RiverItem {

    private int id;
    private String name;
    private String riverName;
    private String level;
    private String primaryPollutant;
    private String release;
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRiverName() {
        return riverName;
    }

    public String getLevel() {
        return level;
    }

    public String getPrimaryPollutant() {
        return primaryPollutant;
    }

    public String getRelease() {
        return release;
    }
}
