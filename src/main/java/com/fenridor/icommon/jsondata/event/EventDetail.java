package com.fenridor.icommon.jsondata.event;

/**
 * An activity in detail.
 */
public class EventDetail {
}
