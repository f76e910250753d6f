package com.fenridor.icommon.jsondata.event;

/**
 * Reply of a check-in to an activity.
 */
public class EventCheckinInfo {
}
