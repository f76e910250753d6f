/*
 * Holds the app key, version and channel strings as a plain mutable bean; every field starts null
 * until its setter is called.
 */
package com.fenridor.icommon.jsondata.stats;

public class AppStats {
	
	private String appKey;
	private String version;
	private String channel;
	
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
}
