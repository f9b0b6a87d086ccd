package com.oblanor.oblanor_android_sdk.core.ex

import android.text.Layout
import android.widget.TextView

/**
 * Sets a block's text so that long titles break between words, hyphenating long words.
 */
fun TextView.setTextWithLineBreaker(text: String) {
    breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
    hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
    this.text = text
}
