/*
 * Device helpers: a one-shot vibration at default amplitude, and a date picker that reports the
 * picked date as text in DATE_FORMATTER_PATTERN.
 */
package com.oblanor.oblanor_android_sdk.core.ex

import android.app.DatePickerDialog
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.oblanor.oblanor_android_sdk.core.time.DATE_FORMATTER_PATTERN
import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun Context.vibrate(milliseconds: Long) {
    // Does nothing if the service lookup returns null. createOneShot rejects a non-positive
    // duration with IllegalArgumentException.
    getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
}

/**
 * Opens a date picker on today and hands the chosen date to onDate as dd/MM/yyyy.
 */
fun Context.showDatePicker(onDate: (String) -> Unit) {
    val today = LocalDate.now()
    // DatePickerDialog months run from zero while LocalDate's start at one, so the picker's 2
    // becomes month 3.
    DatePickerDialog(this, { _, year, month, day ->
        onDate(LocalDate.of(year, month + 1, day).format(DateTimeFormatter.ofPattern(DATE_FORMATTER_PATTERN)))
    }, today.year, today.monthValue - 1, today.dayOfMonth).show()
}
