/*
 * Read-only pair of a server Date and a version string.
 */
package com.fenridor.icommon.jsondata.webservice;

import java.util.Date;

public class ServerStatus {

	private Date now;
    private String version;

    public Date getNow() {
		return now;
	}

	public String getVersion() {
		return version;
	}

}
