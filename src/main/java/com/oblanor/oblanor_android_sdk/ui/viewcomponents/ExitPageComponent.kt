/*
 * Shows the closing page of the form. It inflates an end-page layout into the parent, sets the
 * closing text and plays entrance animations. It carries no answer data, has nothing to reset, and
 * uses the fixed layoutID "0" and type "end_page".
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.slideInUp
import com.oblanor.oblanor_android_sdk.databinding.ExitPageComponentBinding
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

class ExitPageComponent(
    context: Context,
    viewGroup: ViewGroup
) : ViewComponent(context) {

    private val exitComponentViewBinding = ExitPageComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    override var isComponentVisible = false
    override var isComponentAttachedToPage = false
    override var canComponentShowErrors = false

    override val layoutID = "0"
    override val type = "end_page"

    init {
        // checkComponentVisibility always returns false here, so the page starts hidden until
        // isComponentVisible is set to true.
        this.isComponentVisible = this.checkComponentVisibility()
    }

    /**
     * The callback is never invoked, so the end page adds nothing to the collected form data.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        return
    }

    override fun checkComponentVisibility() = false

    override fun resetView() {

    }

    /**
     * The text is set before the slide-in of the whole page starts, and the check icon bounces at
     * the same time; each call replays both animations.
     */
    fun setAttributes(endText: String) {
        exitComponentViewBinding.tvExitDescription.setTextWithLineBreaker(endText)
        exitComponentViewBinding.root.slideInUp()
        exitComponentViewBinding.faTvCheck.bounce()
    }
}
