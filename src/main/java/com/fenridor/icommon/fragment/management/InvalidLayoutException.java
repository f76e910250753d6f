/*
 * Unchecked exception, thrown when a fragment supplies no usable layout id.
 */
package com.fenridor.icommon.fragment.management;

public class InvalidLayoutException extends RuntimeException {
    public InvalidLayoutException(String detailMessage) {
        super(detailMessage);
    }
}
