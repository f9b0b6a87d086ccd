/*
 * Date and time pattern strings; the UTC one has no zone offset and no fractional seconds.
 */
package com.oblanor.oblanor_android_sdk.core.time;

public final class TimeProviderKt {

    public static final String UTC_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMATTER_PATTERN = "dd/MM/yyyy";
    public static final String HOUR_FORMATTER_PATTERN = "HH:mm";
}
