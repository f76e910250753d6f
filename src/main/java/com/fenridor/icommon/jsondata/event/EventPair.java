package com.fenridor.icommon.jsondata.event;

/**
 * An activity as the activity list shows it.
 */
public class EventPair {
    private EventModel event;

    public EventModel getEvent() {
        return event;
    }

    public void setEvent(EventModel event) {
        this.event = event;
    }
}
