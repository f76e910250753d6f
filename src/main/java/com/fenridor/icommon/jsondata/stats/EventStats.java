/*
 * Represents one recorded event: a name, start and end times, and a free-form parameter map, along
 * with a set of predefined event name constants. Fields are set only through the constructor, and
 * the class has no getters or setters for them.
 */
package com.fenridor.icommon.jsondata.stats;

import java.util.Map;

public class EventStats {
	
	/**
	 * Event names
	 */
	public static final transient String EVENT_CLICK_MAIN_FOOD_CELL = "ish_click_main_food_cell";
	public static final transient String EVENT_CLICK_MAIN_GAS_CELL = "ish_click_main_gas_cell";
	public static final transient String EVENT_CLICK_MAIN_SPORTS_CELL = "ish_click_main_sports_cell";
	public static final transient String EVENT_CLICK_MAIN_CLOSURE_CELL = "ish_click_main_closure_cell";
	public static final transient String EVENT_NETWORK_AUTHENTICATION = "ish_network_authentication";
	public static final transient String EVENT_WEBSERVICE_LOGIN = "ish_webservice_login";
	public static final transient String EVENT_CLICK_MAIN_WATER_CELL = "ish_click_main_water_cell";
	public static final transient String EVENT_CLICK_MAIN_STOCK_INDEX_CELL = "ish_click_main_stock_index_cell";
	public static final transient String EVENT_VIEW_ACTIVITY = "ish_view_activity";
	public static final transient String EVENT_CLICK_MAIN_LOTTERY_CELL = "ish_click_main_lottery_cell";
	public static final transient String EVENT_CLICK_MAIN_PLATE_CELL = "ish_click_main_plate_cell";
	public static final transient String EVENT_CLICK_MAIN_TRAFFIC_CELL = "ish_click_main_traffic_cell";
	public static final transient String EVENT_CLICK_MAIN_MOVIE_CELL = "ish_click_main_movie_cell";
	public static final transient String EVENT_VIEW_LIFE_ARTICLE = "ish_view_life_article";



	
	private String event_name;
	private long event_start;
	private long event_end;
	private Map<String, Object> event_para;
	
	/**
	 * The parameter map is stored as the given reference, so later changes made by the caller show
	 * up in this event; no check is made that end follows start or that the name is non-null.
	 */
	public EventStats(String event_name, long event_start, long event_end, Map<String, Object> event_para){
		this.event_name = event_name;
		this.event_start = event_start;
		this.event_end = event_end;
		this.event_para = event_para;
	}
}
