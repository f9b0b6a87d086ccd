/*
 * A compound thumb view that inflates ThumbItemBinding into itself and shows a font_awesome icon
 * glyph above a title. Callers set the icon and label text, then switch the icon colour between
 * selected and unselected shades of a positive or a negative palette. Each colour switch also
 * records a selected flag, which isThumbSelected returns. Every setter requests a new layout after
 * it changes the view.
 */
package com.oblanor.oblanor_android_sdk.ui.font

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.databinding.ThumbItemBinding

internal class ThumbView : ConstraintLayout {
    
    private val binding: ThumbItemBinding
    /**
     * Starts false, and only the four colour methods change it.
     */
    private var isSelected: Boolean = false
    
    constructor(context: Context) : this(context, null) {
        val typeface = ResourcesCompat.getFont(context, R.font.font_awesome)
        binding.tvIcon.typeface = typeface
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing true attaches the inflated layout as children of this view.
        binding = ThumbItemBinding.inflate(LayoutInflater.from(context), this, true)
        val typeface = ResourcesCompat.getFont(context, R.font.font_awesome)
        binding.tvIcon.typeface = typeface
    }

    fun setIcon(iconString: String) {
        binding.tvIcon.text = iconString
        requestLayout()
    }

    fun setLabel(label: String) {
        binding.tvTitle.text = label
        requestLayout()
    }

    /**
     * Negative and positive methods differ only in colour, so the flag does not record which
     * palette was used last.
     */
    fun setSelectedNegative(){
        binding.tvIcon.setTextColor(resources.getColor(R.color.thumbs_negative_selected))
        isSelected = true
        requestLayout()
    }

    fun setUnselectedNegative(){
        binding.tvIcon.setTextColor(resources.getColor(R.color.thumbs_negative_unselected))
        isSelected = false
        requestLayout()
    }

    fun setSelectedPositive(){
        binding.tvIcon.setTextColor(resources.getColor(R.color.thumbs_positive_selected))
        isSelected = true
        requestLayout()
    }

    fun setUnselectedPositive(){
        binding.tvIcon.setTextColor(resources.getColor(R.color.thumbs_positive_unselected))
        isSelected = false
        requestLayout()
    }

    fun isThumbSelected() = isSelected

    /**
     * This only makes the title visible, and no method here hides it again.
     */
    fun showLabel() {
        binding.tvTitle.visible()
        requestLayout()
    }
}
