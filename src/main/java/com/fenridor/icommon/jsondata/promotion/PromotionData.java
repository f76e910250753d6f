package com.fenridor.icommon.jsondata.promotion;

/**
 * The latest promotions.
 */
public class PromotionData {
}
