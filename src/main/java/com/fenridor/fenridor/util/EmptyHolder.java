/*
 * Declares an empty class with no fields or methods.
 */
package com.fenridor.fenridor.util;

public class EmptyHolder {}
