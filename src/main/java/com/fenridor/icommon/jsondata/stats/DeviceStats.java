/*
 * Describes the device. Type, model and OS version are fixed at construction from the running
 * Android build and have no setters; the identifiers, MAC, IMEI and root status start unset and
 * are filled through setters.
 */
package com.fenridor.icommon.jsondata.stats;

import android.os.Build;

public class DeviceStats {

	private String type = "android";
	private String model = Build.MODEL;
	/**
	 * Stores the numeric SDK level as a string, so API level 30 becomes "30".
	 */
	private String osversion = String.valueOf(Build.VERSION.SDK_INT);
	private String UDID;
	private String UUID;
	private String IDFA;
	private String mac;
	private String IMEI;
	private boolean isRooted;
	
	public String getUDID() {
		return UDID;
	}
	public void setUDID(String UDID) {
		this.UDID = UDID;
	}
	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}
	public String getIDFA() {
		return IDFA;
	}
	public void setIDFA(String IDFA) {
		this.IDFA = IDFA;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public boolean isRooted() {
		return isRooted;
	}
	public void setRooted(boolean isRooted) {
		this.isRooted = isRooted;
	}	
}
