/*
 * Groups the device, app and info sections; each is created in the constructor and never replaced,
 * so the getters never return null.
 */
package com.fenridor.icommon.jsondata.stats;

public class GeneralStats {
	
	private DeviceStats device;
	private AppStats	app;
	private InfoStats	info;
	
	public GeneralStats() {
		device = new DeviceStats();
		app = new AppStats();
		info = new InfoStats();
	}
	
	public DeviceStats getDevice() {
		return device;
	}
	public AppStats getApp() {
		return app;
	}
	public InfoStats getInfo() {
		return info;
	}
}
