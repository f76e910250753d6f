package com.fenridor.icommon.jsondata.promotion;

/**
 * The promotion of the navigation bar.
 */
public class PromotionSecondary {
}
