/*
 * Describes one Wi-Fi network by name, public flag and signal strength; every field is boxed, so
 * each reads null until set.
 */
package com.fenridor.icommon.jsondata.usageinfo;

public class SimpleSsidModel {
	private String name;
	private Boolean isPublic;
	private Integer rssi;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Boolean getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}
	public Integer getRssi() {
		return rssi;
	}
	public void setRssi(Integer rssi) {
		this.rssi = rssi;
	}
	
}
