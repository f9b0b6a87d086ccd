/*
 * A compound view that inflates the language-button layout into itself and can recolor its two
 * icons together.
 */
package com.oblanor.oblanor_android_sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblanor.oblanor_android_sdk.databinding.LanguageButtonBinding

class LanguageButton(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    /**
     * With attachToRoot true, the inflated layout becomes this view's own children.
     */
    private val binding = LanguageButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * color is a packed color int, not a resource id, and it is applied to both icons as a color
     * filter.
     */
    fun setIconsTintColor(color: Int) {
        binding.ivLanguage.setColorFilter(color)
        binding.ivChevronDown.setColorFilter(color)
        invalidate()
    }
}
