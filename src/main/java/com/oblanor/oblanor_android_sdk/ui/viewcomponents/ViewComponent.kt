/*
 * Abstract ConstraintLayout base for page components: each subclass reports its type and layout
 * ID, tracks attachment, visibility and error display flags, can reset itself and hands its data
 * to a callback.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

abstract class ViewComponent(context: Context) : ConstraintLayout(context) {
    abstract var isComponentAttachedToPage: Boolean
    abstract var isComponentVisible: Boolean
    abstract var canComponentShowErrors: Boolean

    abstract val type: String
    abstract val layoutID: String

    abstract fun checkComponentVisibility(): Boolean

    abstract fun resetView()

    /**
     * Results arrive through the callback, not a return value.
     */
    abstract fun getData(callback: (ViewComponentModel) -> Unit)
}
