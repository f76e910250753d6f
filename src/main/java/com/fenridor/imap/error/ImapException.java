/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package com.fenridor.imap.error;

/**
 * 自定义异常
 *
 */
public class ImapException extends Exception {
    public ImapException() {
        super();
    }

    public ImapException(String detailMessage) {
        super(detailMessage);
    }

    public ImapException(Throwable throwable) {
        super(throwable);
    }

    public ImapException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
