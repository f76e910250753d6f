package com.fenridor.icommon.jsondata.event;

/**
 * An image of an activity.
 */
public class EventImage {
}
