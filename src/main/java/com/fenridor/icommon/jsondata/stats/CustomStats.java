/*
 * Carries one named custom statistic: a string name, a string value and a millisecond timestamp;
 * DataStats builds these for its app and wifi lists.
 */
package com.fenridor.icommon.jsondata.stats;

public class CustomStats {

	private String name;
	private String value;
	private long timestamp;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
