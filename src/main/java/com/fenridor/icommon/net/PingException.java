/*
 * Checked exception with no fields or constructors of its own.
 */
package com.fenridor.icommon.net;

@SuppressWarnings("unused")
public class PingException extends Exception {
}
