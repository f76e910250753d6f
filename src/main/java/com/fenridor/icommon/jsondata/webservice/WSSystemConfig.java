/*
 * Holds a single boolean flag, false until set, whose snake_case field name is repeated in its
 * accessor names.
 */
package com.fenridor.icommon.jsondata.webservice;

public class WSSystemConfig {
    private boolean go_to_discovery_after_login;

    public boolean isGo_to_discovery_after_login() {
        return go_to_discovery_after_login;
    }

    public void setGo_to_discovery_after_login(boolean go_to_discovery_after_login) {
        this.go_to_discovery_after_login = go_to_discovery_after_login;
    }
}
