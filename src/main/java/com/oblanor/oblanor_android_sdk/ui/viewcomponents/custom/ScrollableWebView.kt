/*
 * A WebView that passes each scroll-position change to an optional listener after the platform's
 * own handling, so outside code can react as the page content scrolls.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ScrollableWebView : WebView {
    var onScrollChangedCallBack: OnScrollChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // While no listener is set, nothing is forwarded; values arrive as new x, new y, old x,
        // old y.
        onScrollChangedCallBack?.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * interface to hold the change in scroll position, will be used as a regular listener
     */
    interface OnScrollChangeListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
