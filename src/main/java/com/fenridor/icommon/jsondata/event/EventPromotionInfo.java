package com.fenridor.icommon.jsondata.event;

/**
 * Reply of joining an activity.
 */
public class EventPromotionInfo {
}
