package com.oblanor.oblanor_android_sdk.core.ex

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour int of a "#RRGGBB" or "#AARRGGBB" string.
 */
fun getColorFromHexString(hex: String): Int = Color.parseColor(hex)

/**
 * A ColorStateList from (state set, colour) pairs; the first pair whose states match wins.
 */
fun colorStateListOf(vararg stateColors: Pair<IntArray, Int>): ColorStateList =
    ColorStateList(stateColors.map { it.first }.toTypedArray(), stateColors.map { it.second }.toIntArray())

fun getColorResource(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
