/*
 * Wraps one RuntimeException in a public final field that is fixed once constructed.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public class ExceptionWrapper {
    public final RuntimeException exception;

    public ExceptionWrapper(final RuntimeException exception) {
        this.exception = exception;
    }
}
