/*
 * Shows a row of numbered dots and marks progress by filling them. setDotsQuantity must run first,
 * because it rebuilds the row and fills listOfDots. setCurrentDot then looks dots up in that list
 * by their 1-based index. setTheme recolors the one shared filled drawable, so every filled dot
 * shows that color.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.dotview

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.databinding.ToggleDotViewComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.LineSpaceComponent

internal class ToggleDotViewComponent(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val toggleViewBinding: ToggleDotViewComponentBinding =
        ToggleDotViewComponentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pairs each dot with its 1-based position, and setCurrentDot finds dots here by that index.
     */
    private val listOfDots: MutableList<IndexAndDotView> = mutableListOf()
    /**
     * One instance is reused as the background of every filled dot and is recolored by setTheme.
     */
    private val currentDotDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.background_current_dot)

    /**
     * data class to Control and Map the Index and the Dot View
     */
    data class IndexAndDotView(val index: Int, val dot: DotComponent)

    /**
     * Method to set the current filled Dot, based on the Index given
     */
    fun setCurrentDot(index: Int) {
        // Resets every dot to the empty background first, so dots filled by an earlier call are
        // cleared; map is used only for its side effect.
        listOfDots
            .map { it.dot }
            .map {
                it.dotBinding
                    .tvNumber.background =
                    ContextCompat.getDrawable(it.context, R.drawable.background_dot)
            }

        // Set the current Dot based on the index provided.
        for (idx in 1..index + 1) {
            // Fills dots 1 through index + 1, so index 0 fills the first dot and index 2 fills
            // three; single throws if index + 1 exceeds the dot count.
            listOfDots
                .single { it.index == idx }
                .dot.dotBinding
                .tvNumber.background = currentDotDrawable

        }
    }

    /**
     * Add the quantity of dots to be shown
     */
    fun setDotsQuantity(quantity: Int) {
        // Clearing both the list and the views keeps repeated calls from stacking old dots.
        listOfDots.clear()
        toggleViewBinding.linearLayoutViewDots.removeAllViews()
        // The weight sum is quantity + (quantity - 1), so 4 dots give 7.
        toggleViewBinding.linearLayoutViewDots.weightSum =
            (quantity 
                    + ( quantity - 1)).toFloat()
        for (i in 1..quantity) {
            DotComponent(toggleViewBinding.root.context, toggleViewBinding.linearLayoutViewDots)
                .also {
                    it.dotBinding.tvNumber.tag = "$i"
                    it.dotBinding.tvNumber.text = "$i"

                    LineSpaceComponent(toggleViewBinding.root.context, toggleViewBinding.linearLayoutViewDots)
                    // Indices start at 1, matching the range that setCurrentDot walks.
                    listOfDots.add(IndexAndDotView(i, it))
                }

        }
    }

    /**
     * Method to set the theme in the ToggleView
     */
    fun setTheme(theme: Theme?) {
        // A null theme keeps the drawable's existing color. mutate keeps the change from reaching
        // other users of the same drawable resource, and the cast requires that resource to be a
        // GradientDrawable.
        if (theme != null) {
            (currentDotDrawable?.mutate() as GradientDrawable).setColor(theme.selectedControlColor)
        }
    }
}
