/*
 * Declares no constants, so null is its only possible value.
 */
package com.fenridor.icommon.jsondata.enumtype;

public enum AdvertSource {
}
