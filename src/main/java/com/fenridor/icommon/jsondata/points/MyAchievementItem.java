package com.fenridor.icommon.jsondata.points;

/**
 * An achievement of the account.
 */
public class MyAchievementItem {
}
