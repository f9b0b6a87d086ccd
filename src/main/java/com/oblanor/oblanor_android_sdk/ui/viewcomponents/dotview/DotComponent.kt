/*
 * Creates one dot by inflating its layout into a given parent and exposing the inflated views.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.dotview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.oblanor.oblanor_android_sdk.databinding.DotViewComponentBinding

internal class DotComponent(context: Context, viewGroup: ViewGroup) :
    LinearLayoutCompat(context) {
    /**
     * Inflation attaches to viewGroup, not this layout, so callers reach the dot only through this
     * binding.
     */
    val dotBinding: DotViewComponentBinding =
        DotViewComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
}
