/*
 * Creates one NPS item by inflating its layout straight into a given parent.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.npscomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.oblanor.oblanor_android_sdk.databinding.NpsViewItemComponentBinding

internal class NPSViewItemComponent(context: Context, viewGroup: ViewGroup) : LinearLayoutCompat(context) {
    /**
     * Views attach to viewGroup, not this layout, so they are reached only through this binding.
     */
    val itemBinding: NpsViewItemComponentBinding =
            NpsViewItemComponentBinding
                    .inflate(LayoutInflater.from(context), viewGroup, true)
}
