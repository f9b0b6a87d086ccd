package com.oblanor.oblanor_android_sdk.core.ex

import com.oblanor.oblanor_android_sdk.domain.constants.DomainConstants
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

fun createGenericException(message: String): Exception = Exception(message)

/**
 * True when the millisecond stamp (taken as LocalDateTime.now().toInstant(UTC), as the entities
 * take theirs) is older than the refresh interval of DEFAULT_REFRESH_INTERVAL minutes, or missing.
 */
fun isOlderThanRefreshInterval(dateTimeFromAppOpeningMillis: Long?): Boolean {
    if (dateTimeFromAppOpeningMillis == null) return true
    val now = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
    return now - dateTimeFromAppOpeningMillis > TimeUnit.MINUTES.toMillis(DomainConstants.DEFAULT_REFRESH_INTERVAL.toLong())
}

/**
 * A forced event (a name starting with "force") opens its form on purpose and is not posted as
 * the feedback trigger.
 */
fun String.isItAForceEventName(): Boolean = startsWith("force", ignoreCase = true)
