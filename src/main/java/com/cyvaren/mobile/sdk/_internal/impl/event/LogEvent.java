package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A line for the SDK's log; the exception goes with ERROR only.
 */
public final class LogEvent {
    public enum Level { VERBOSE, DEBUG, ERROR }

    public final Level level;
    public final String tag;
    public final String message;
    public final Throwable exception;

    public LogEvent(Level level, String tag, String message, Throwable exception) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.exception = exception;
    }
}
