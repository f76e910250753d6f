/*
 * Records one usage log entry: when it happened, its type and details, a result code, a success
 * flag, network access details such as NAS port, VLAN, IP and site, portal timing, and nearby
 * SSIDs. Most members are plain accessors. The one method with rules, setLocationIfNotStale,
 * attaches a location only while the entry is recent and has none. UsageInfo holds these entries
 * in its logs list and calls that method on each of them.
 */
package com.fenridor.icommon.jsondata.usageinfo;

import com.fenridor.icommon.jsondata.enumtype.UsageType;

import java.util.ArrayList;
import java.util.Date;

public class InfoObject {

	/************************************************************************************************************************
	 * 															Settings
	 ***********************************************************************************************************************/
	private static final int INFO_LOCATION_TIMEOUT = 60000;

	/************************************************************************************************************************
	 * 															Fields
	 ***********************************************************************************************************************/
	private Date time;
	private String details;
	private UsageType type;
	private String code;
	private WFTLocation location;
	private String nasPortId;
	private String nasPortName;
	private String vlan;
	private String ip;
	private String site;
	private boolean successful;

	private String portalLoginUrl;
	/**
	 * A boxed Long, so null means no value was recorded, which is distinct from a measured
	 * duration of zero.
	 */
	private Long portalRedirectingDuration;
	private Long duration;
	/**
	 * Starts as an empty list, so getSsidList returns non-null unless setSsidList is given null.
	 */
	private ArrayList<SimpleSsidModel> ssidList = new ArrayList<SimpleSsidModel>();

	/************************************************************************************************************************
	 * 											Basics Accessors
	 ***********************************************************************************************************************/
	public Date getTime() {
		return time;
	}


	/**
	 * The time set here drives the staleness check in setLocationIfNotStale.
	 */
	public void setTime(Date time) {
		this.time = time;
	}


	public UsageType getType() {
		return type;
	}


	public void setType(UsageType type) {
		this.type = type;
	}


	public String getDetails() {
		return details;
	}


	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * A primitive boolean, so it reads false until set.
	 */
	public boolean isSuccessful() {
		return successful;
	}


	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	/************************************************************************************************************************
	 * 											Locations Accessors
	 ***********************************************************************************************************************/
	public WFTLocation getLocation() {
		return location;
	}


	/**
	 * Unlike setLocationIfNotStale, this sets or clears the location unconditionally, with no
	 * staleness check.
	 */
	public void setLocation(WFTLocation location) {
		this.location = location;
	}

	/************************************************************************************************************************
	 * 										WiFi network access detail Infos Accessors
	 ***********************************************************************************************************************/
	public String getNasPortId() {
		return nasPortId;
	}


	public void setNasPortId(String nasPortId) {
		this.nasPortId = nasPortId;
	}


	public String getNasPortName() {
		return nasPortName;
	}


	public void setNasPortName(String nasPortName) {
		this.nasPortName = nasPortName;
	}


	public String getVlan() {
		return vlan;
	}


	public void setVlan(String vlan) {
		this.vlan = vlan;
	}

	public String getIp() {
		return ip;
	}


	public void setIp(String ip) {
		this.ip = ip;
	}

	/************************************************************************************************************************
	 * 														Other Public Accessors
	 ***********************************************************************************************************************/
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getPortalLoginUrl() {
		return portalLoginUrl;
	}

	public void setPortalLoginUrl(String portalLoginUrl) {
		this.portalLoginUrl = portalLoginUrl;
	}

	public Long getPortalRedirectingDuration() {
		return portalRedirectingDuration;
	}

	public void setPortalRedirectingDuration(Long portalRedirectingDuration) {
		this.portalRedirectingDuration = portalRedirectingDuration;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	/**
	 * Returns the live list, so callers can add to it in place.
	 */
	public ArrayList<SimpleSsidModel> getSsidList() {
		return ssidList;
	}
	
	/**
	 * Replaces the list reference; the given list is not copied.
	 */
	public void setSsidList(ArrayList<SimpleSsidModel> ssidList) {
		this.ssidList = ssidList;
	}

	/************************************************************************************************************************
	 * 													Custom Methods
	 ***********************************************************************************************************************/

	public void setLocationIfNotStale(WFTLocation location) {
		// Stale means a time is set and more than 60000 ms have passed since it; a null time never
		// counts as stale. Example: a time 30 s ago gives 30000, not stale, while a time 90 s ago
		// gives 90000, stale.
		boolean isStale = time != null && System.currentTimeMillis() - time.getTime() > INFO_LOCATION_TIMEOUT;

		// Only fills an empty location: an existing location is never overwritten and a stale
		// entry gets none, so repeated calls keep the first fresh location.
		if (this.location == null && !isStale) {
			this.location = location;
		}
	}

}
