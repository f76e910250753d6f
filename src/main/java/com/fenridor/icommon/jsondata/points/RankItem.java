package com.fenridor.icommon.jsondata.points;

/**
 * A benefit level.
 */
public class RankItem {
}
