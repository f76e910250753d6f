package com.fenridor.icommon.jsondata.event;

/**
 * An activity; sorts by its sortOrder.
 */
public class EventModel implements Comparable<EventModel> {
    private int sortOrder;//排序, 小的在前

    @Override
    public int compareTo(EventModel another) {
        return sortOrder < another.sortOrder ? -1 : (sortOrder == another.sortOrder ? 0 : 1);
    }
}
