/*
 * One device entry: an id, a name, an approval status and a flag for whether it is this device.
 * name can only be set, status can be read and set, and id and self are read only.
 */
package com.fenridor.icommon.jsondata.webservice;

import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;

/**
 * A device of the account.
 */
public class DeviceData {
    private String id;
    private String name;
    private DeviceStatus status;
    private boolean self;//true: 本机

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }
}
