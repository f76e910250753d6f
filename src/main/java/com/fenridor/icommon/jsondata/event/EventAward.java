package com.fenridor.icommon.jsondata.event;

/**
 * An award of an activity.
 */
public class EventAward {
}
