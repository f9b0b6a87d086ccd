/*
 * Holds the fixed message strings used when reporting errors, grouped under one tag. The private
 * constructor means the INSTANCE field is the only object, and every message is a compile-time
 * constant read statically.
 */
package com.oblanor.oblanor_android_sdk.core;

public final class ExceptionMessageConstants {

    public static final ExceptionMessageConstants INSTANCE = new ExceptionMessageConstants();

    // Errors
    public static final String ERROR_TAG = "Error";
    public static final String ERROR_FINDING_EVENT = "Error finding the event. Please check the event name.";
    public static final String ERROR_TRANSFORMING_DATA = "Error while transforming data.";
    public static final String ERROR_GETTING_RULES = "Error while fetching rules.";
    public static final String ERROR_STREAM_OR_LAYOUT_NULL = "Either Stream object or Layout object is null.";
    public static final String ERROR_NULL_KEY = "Form key is null.";

    private ExceptionMessageConstants() {}

}
