/*
 * Inflates the separator layout straight into the given parent view group, attaching it there, and
 * exposes the resulting binding to callers.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.oblanor.oblanor_android_sdk.databinding.SeparatorBinding

class SeparatorComponent(context: Context, viewGroup: ViewGroup) :
    LinearLayoutCompat(context) {
    val separatorBinding = SeparatorBinding.inflate(LayoutInflater.from(context), viewGroup, true)

}
