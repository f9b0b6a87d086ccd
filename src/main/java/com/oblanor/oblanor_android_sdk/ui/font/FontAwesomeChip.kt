/*
 * A Material chip that draws its text in the bundled font_awesome font, so its text can show icon
 * glyphs, whether the chip is built in code or inflated from XML.
 */
package com.oblanor.oblanor_android_sdk.ui.font

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.chip.Chip
import com.oblanor.oblanor_android_sdk.R

internal class FontAwesomeChip : Chip {
    
    /**
     * This constructor delegates to the two-argument one with null attributes, so that
     * constructor's body sets the typeface first and then this body sets it again.
     */
    constructor(context: Context) : this(context, null) {
        this.typeface = ResourcesCompat.getFont(context, R.font.font_awesome)
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.typeface = ResourcesCompat.getFont(context, R.font.font_awesome)
    }
}
