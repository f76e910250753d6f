/*
 * Declares a class with no fields or methods.
 */
package com.fenridor.icommon.fragment.navigate;

public class EmptyHolder {
}
