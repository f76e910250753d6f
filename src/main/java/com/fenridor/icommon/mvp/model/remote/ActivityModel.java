/*
 * Model for the events of one EventType, loaded from the activities endpoint through
 * ApiClient.request with its own reader converter. The converter parses the JSON body into an
 * EventList, sorts the events and wraps each one in an EventPair. A missing list, null events or
 * an empty array yields null. INSTANCE is set up for Promotion.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.converter.ReaderConverter;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.enumtype.EventType;
import com.fenridor.icommon.jsondata.event.EventList;
import com.fenridor.icommon.jsondata.event.EventModel;
import com.fenridor.icommon.jsondata.event.EventPair;
import com.fenridor.icommon.mvp.model.BaseModel;
import com.fenridor.icommon.api.ApiClient;

import java.io.InputStreamReader;
import java.util.Arrays;

import rx.Observable;

public class ActivityModel extends BaseModel<EventPair[]> {
  public static ActivityModel INSTANCE = new ActivityModel(EventType.Promotion);
  /**
   * Passed to the request as its fourth argument; 1800000 read as milliseconds is 30 minutes.
   */
  private static final int CACHE_MS = 1800000;
  private final EventType eventType;

  public ActivityModel(EventType inEventType) {
    this.eventType = inEventType;
  }

  @Override public Observable<EventPair[]> createObservable() {
    // The path embeds eventType.toString(); e.g. a type whose toString is X gives
    // api/activities/X?deviceOs=android.
    return ApiClient.getInstance().request(
        String.format("api/activities/%s?deviceOs=%s", eventType.toString(), "android"),
        EventPair[].class,
        new ReaderConverter<EventPair[]>() {
          @Override public EventPair[] convert(InputStreamReader inputStreamReader) {
            return parseEventPairs(inputStreamReader);
          }

          public EventPair[] parseEventPairs(InputStreamReader inputStreamReader) {
            final EventList eventList =
                GsonProvider.getGson().fromJson(inputStreamReader, EventList.class);

            if (eventList != null && eventList.getEvents() != null) {
              final EventModel[] events = eventList.getEvents();

              // Sorts the parsed array in place by EventModel's natural order, so the pairs follow
              // that order.
              Arrays.sort(events);
              if (events.length > 0) {
                // One EventPair is made per event, at the same index.
                final EventPair[] pairs = new EventPair[events.length];
                for (int i = 0; i < events.length; i++) {
                  pairs[i] = new EventPair();
                  pairs[i].setEvent(events[i]);
                }
                return pairs;
              }
            }
            // Null, not an empty array, marks no events, so subscribers must handle a null item.
            return null;
          }
        },
        CACHE_MS, true);
  }
}
