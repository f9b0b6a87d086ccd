/*
 * Thin static wrappers that forward to android.util.Log. Only the single-argument error method
 * uses the fixed tag; every other method logs under the tag the caller passes.
 */
package com.cyvaren.mobile.sdk._internal;

import android.util.Log;

/**
 * The SDK's log, written to Android's log.
 */
public final class Logger {
    private static final String TAG = "KMC";

    private Logger() {
    }

    /**
     * Logs at error level under the tag "KMC".
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
