/*
 * Aggregates one batch of statistics: general device, app and info data, behavior timestamps, and
 * lists of events, page views and custom entries. isFull tells the caller the batch should be
 * flushed, and clearAll empties every list for the next batch. collectCustomStatsOnce fills the
 * custom list at most once per batch, pulling installed packages from DeviceHelper and visible
 * SSIDs from WFTNetworkMonitor.
 */
package com.fenridor.icommon.jsondata.stats;

import com.fenridor.icommon.jsondata.usageinfo.SimpleSsidModel;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;

import java.util.ArrayList;

import org.pmw.tinylog.Logger;

public class DataStats {

	/************************************************************************************************************************
	 *																	Fields
	 ***********************************************************************************************************************/
	private static final int LIST_SIZE_MAX = 200;
	private static final String PACKAGE_INFO_LINE_SEPARATOR = "\r\n";

	private GeneralStats		general;
	private BehaviorStats 		behavior;
	private ArrayList<EventStats> eventlist;
	private ArrayList<PageViewStats> pageview;
	private ArrayList<CustomStats> custom;
	
	/**
	 * Marked transient so default serialization skips it; once buildAppListStat sets it, nothing
	 * here resets it, and that is what keeps the app list from being collected again.
	 */
	private transient CustomStats appList;

	/************************************************************************************************************************
	 * 															Infrastructure
	 ***********************************************************************************************************************/
	public DataStats() {
		general = new GeneralStats();
		behavior = new BehaviorStats();
		eventlist = new ArrayList<EventStats>();
		pageview = new ArrayList<PageViewStats>();
		custom = new ArrayList<CustomStats>();
	}

	/************************************************************************************************************************
	 *																Accessors
	 ***********************************************************************************************************************/
	public GeneralStats getGeneral() {
		return general;
	}
	public BehaviorStats getBehavior() {
		return behavior;
	}

	public void addEvent(EventStats event) {
		this.eventlist.add(event);
	}
	
	public void addPageView(PageViewStats pageview) {
		this.pageview.add(pageview);
	}
	
	/**
	 * Strict greater-than checks: an event or page view list is full at 201 entries, and a
	 * behavior list at 21.
	 */
	public boolean isFull() {
		return behavior.isOverflowing() || eventlist.size() > LIST_SIZE_MAX || pageview.size() > LIST_SIZE_MAX;
	}
	
	/**
	 * Leaves appList set, so after clearing, the next collectCustomStatsOnce adds only the wifi
	 * list.
	 */
	public void clearAll() {
		behavior.resetAll();
		eventlist.clear();
		pageview.clear();
		custom.clear();
	}
	
	/************************************************************************************************************************
	 * 														Extensions 
	 ***********************************************************************************************************************/
	
	public void collectCustomStatsOnce() {
		// Only collect data while the custom list is empty
		synchronized (custom) {
			// Checked inside the lock so two concurrent callers cannot both see an empty list and
			// add duplicate entries.
			if (!custom.isEmpty()) {
				return;
			}

			if (appList == null) {
				custom.add(buildAppListStat());
			}

			custom.add(buildWifiListStat());
		}
	}

	public CustomStats buildAppListStat() {
		appList = new CustomStats();
		appList.setName("app_list");
		// A null result leaves the value null, while the name and timestamp are still set.
		String installedPackages = DeviceHelper.getInstance().getInstalledPackages();
		if(installedPackages!=null){
			appList.setValue(installedPackages);
			Logger.info("--------------------------------------" + appList.getValue());
		}
		
		appList.setTimestamp(System.currentTimeMillis());
		
		return appList;
	}
	
	public CustomStats buildWifiListStat() {
		CustomStats wifiList = new CustomStats();
		wifiList.setName("wifi_list");
		ArrayList<SimpleSsidModel> wfList = WFTNetworkMonitor.instance().findSsidList();
		// If JSON conversion throws, the error is logged and the entry is still returned with a
		// null value and a fresh timestamp.
		try {
			wifiList.setValue(GsonProvider.getGson().toJson(wfList));
		} catch(Exception e) {
			Logger.error(e);
		}
		wifiList.setTimestamp(System.currentTimeMillis());
		return wifiList;
	}
}
