/*
 * Collects a batch of usage log entries along with identity, MAC, type, version and app fields,
 * plus the OS name, device model and SDK level taken from the Android build at creation. addLog
 * caps the batch at 20 entries, clearLogs empties it, and applyLocationToLogs fills in a location
 * on entries that still need one.
 */
package com.fenridor.icommon.jsondata.usageinfo;

import android.os.Build;

import java.util.ArrayList;

public class UsageInfo {

	/************************************************************************************************************************
	 * 								Settings
	 ***********************************************************************************************************************/
	private static final int SIZE_MAX = 20;
	private String identity;
	private String mac;
	private String type;
	private String version;
	private String os = "android";
	private String module = Build.MODEL;
	private int osversion = Build.VERSION.SDK_INT;
	private String app;
	private ArrayList<InfoObject> logs;

	/************************************************************************************************************************
	 * 								Infrastructure
	 ***********************************************************************************************************************/
	public UsageInfo() {
		logs = new ArrayList<InfoObject>();
	}
	
	/************************************************************************************************************************
	 * 								Info Accessors
	 ***********************************************************************************************************************/
	public void addLog(InfoObject log) {
		// Silently drops entries once 20 are held: the 20th is accepted, and the 21st and later
		// are discarded with no signal to the caller.
		if (logs.size() < SIZE_MAX) {
			logs.add(log);
		}
	}

	public void clearLogs() {
		logs.clear();
	}


	public String getIdentity() {
		return identity;
	}


	public void setIdentity(String identity) {
		this.identity = identity;
	}


	public String getMac() {
		return mac;
	}


	public void setMac(String mac) {
		this.mac = mac;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public boolean isLogEmpty() {
		return logs.isEmpty();
	}


	public ArrayList<InfoObject> getLogs() {
		return logs;
	}


	/**
	 * Replaces the list reference with no size check, so a list longer than 20 can be installed
	 * here.
	 */
	public void setLogs(ArrayList<InfoObject> logs) {
		this.logs = logs;
	}


	public int getOsversion() {
		return osversion;
	}


	public void setOsversion(int osversion) {
		this.osversion = osversion;
	}


	public String getModule() {
		return module;
	}


	public void setModule(String module) {
		this.module = module;
	}


	public String getOs() {
		return os;
	}


	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * Strict greater-than: since addLog stops at 20, this becomes true only for a list of 21 or
	 * more set through setLogs.
	 */
	public boolean isLogOverflow() {
		return logs.size() > SIZE_MAX;
	}

	/************************************************************************************************************************
	 * 								Custom Methods
	 ***********************************************************************************************************************/
	public void applyLocationToLogs(WFTLocation location) {
		// Each log receives the same location instance; logs that already have a location, or
		// whose time is more than 60000 ms old, are left unchanged.
		for (InfoObject log : logs) {
			log.setLocationIfNotStale(location);
		}
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}
	
}
