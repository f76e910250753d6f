package com.fenridor.icommon.jsondata.event;

/**
 * Reply of api/activities/{type}: the activities of that type.
 */
public class EventList {
    private EventModel[] events;

    public EventModel[] getEvents() {
        return events;
    }
}
