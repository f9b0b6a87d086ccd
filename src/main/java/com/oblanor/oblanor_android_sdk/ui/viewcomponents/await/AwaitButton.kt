/*
 * Layout that inflates its own binding and, in setSentFormUX, hides pb and shows ivCheck to mark a
 * sent form.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.await

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblanor.oblanor_android_sdk.databinding.AwaitButtonBinding

internal class AwaitButton(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    /**
     * attachToParent is true, so the inflated layout is added as this view's child during
     * construction.
     */
    private val binding = AwaitButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSentFormUX() {
        binding.pb.visibility = GONE
        binding.ivCheck.visibility = VISIBLE
        invalidate()
    }
}
