package com.oblanor.oblanor_android_sdk.core.ex

/**
 * The receiver as a percentage of number, truncated: 1f.percentOf(3f) is 33.
 */
fun Float.percentOf(number: Float): Int = ((this / number) * 100).toInt()

/**
 * number percent of the receiver: 200.percentOf(15) is 30.
 */
fun Int.percentOf(number: Int): Int = if (number == 0) 0 else (number * this) / 100
