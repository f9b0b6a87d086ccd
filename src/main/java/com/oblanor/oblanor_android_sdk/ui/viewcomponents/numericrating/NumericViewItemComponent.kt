/*
 * Inflates one rating cell's layout and attaches it straight to the given parent, exposing the
 * binding so the rating row can set the cell's number, tags and click handling.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.numericrating

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.oblanor.oblanor_android_sdk.databinding.NumericViewItemComponentBinding

class NumericViewItemComponent(
    context: Context,
    viewGroup: ViewGroup
) : LinearLayoutCompat(context) {

    val numericItemBinding =
        NumericViewItemComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

}
