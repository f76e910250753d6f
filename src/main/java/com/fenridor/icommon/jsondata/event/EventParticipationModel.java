package com.fenridor.icommon.jsondata.event;

/**
 * The last participation in an activity.
 */
public class EventParticipationModel {
}
