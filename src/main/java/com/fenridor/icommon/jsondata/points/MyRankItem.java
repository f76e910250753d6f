package com.fenridor.icommon.jsondata.points;

/**
 * The account's rank.
 */
public class MyRankItem {
}
