package com.oblanor.oblanor_android_sdk.core.time

import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

const val UTC_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
const val DATE_FORMATTER_PATTERN = "dd/MM/yyyy"
const val HOUR_FORMATTER_PATTERN = "HH:mm"

/**
 * The current time for the rules and the metrics, read from clock (the device's by default).
 */
class TimeProvider(private val clock: Clock = Clock.systemDefaultZone()) {
    val instantDate: LocalDateTime?
        get() = LocalDateTime.now(clock)

    val stringInstantHourFormattedHHmm: String
        get() = LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern(HOUR_FORMATTER_PATTERN))

    val instantDateTimeUTCDate: String
        get() = LocalDateTime.now(clock.withZone(ZoneOffset.UTC)).format(DateTimeFormatter.ofPattern(UTC_TIME_FORMAT))
}
