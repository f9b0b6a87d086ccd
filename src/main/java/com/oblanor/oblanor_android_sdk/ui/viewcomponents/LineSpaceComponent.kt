/*
 * Inflates a line-space layout and attaches it to the given parent as soon as the view is
 * constructed, and exposes the binding as lineSpaceBinding.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblanor.oblanor_android_sdk.databinding.LineSpaceComponentBinding

class LineSpaceComponent(context: Context, viewGroup: ViewGroup) : ConstraintLayout(context) {
    val lineSpaceBinding: LineSpaceComponentBinding =
        LineSpaceComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
}
