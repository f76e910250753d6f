/*
 * Records one page view as a name with start and stop times, fixed at construction.
 */
package com.fenridor.icommon.jsondata.stats;

public class PageViewStats {
	
	private String view_name;
	private long 	view_start;
	private long 	view_stop;
	

	public PageViewStats(String view_name, long view_start, long view_stop){
		this.view_name = view_name;
		this.view_start = view_start;
		this.view_stop = view_stop;
	}
}
