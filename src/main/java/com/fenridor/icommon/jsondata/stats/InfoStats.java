/*
 * Holds per-batch context: a user, an SSID string, a cellular value and a location; all start null
 * and are set independently through plain setters.
 */
package com.fenridor.icommon.jsondata.stats;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

public class InfoStats {
	
	private String user;
	private String SSID;
	private String cellular;
	/**
	 * Stored as the given reference; the location object is not copied.
	 */
	private WFTLocation location;

	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getSSID() {
		return SSID;
	}
	public void setSSID(String sSID) {
		SSID = sSID;
	}
	public String getCellular() {
		return cellular;
	}
	public void setCellular(String cellular) {
		this.cellular = cellular;
	}
	public WFTLocation getLocation() {
		return location;
	}
	public void setLocation(WFTLocation location) {
		this.location = location;
	}
}
