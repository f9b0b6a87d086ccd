/*
 * Inflates its binding into itself and offers setters for the symbol text and color and for the
 * graphic background, taken from a Drawable or a color Int.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.ces

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.oblanor.oblanor_android_sdk.databinding.CesItemViewBinding

internal class CESItemView(context: Context, attributeSet: AttributeSet? = null) : LinearLayoutCompat(context, attributeSet) {

    val binding = CesItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setGraphicColor(drawable: Drawable?) {
        // A null drawable leaves the current background unchanged instead of clearing it.
        if (drawable == null) return
        binding.graphic.background = drawable
    }

    fun setSymbolColor(color: Int) {
        binding.tvTextSymbol.setTextColor(color)
    }

    fun setTextSymbol(symbol: String) {
        binding.tvTextSymbol.text = symbol
    }

    fun setGraphicColor(color: Int) {
        binding.graphic.setBackgroundColor(color)
    }
}
