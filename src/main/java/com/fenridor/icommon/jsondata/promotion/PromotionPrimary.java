package com.fenridor.icommon.jsondata.promotion;

/**
 * A main promotion.
 */
public class PromotionPrimary {
}
