/*
 * Renders a page's opening block: it inflates its layout straight into the given parent on
 * construction, then shows a title and an optional description when the caller passes them in.
 * Visibility is settled once at construction and again on demand through the shared visibility
 * helper. The component shows no errors, resets nothing and supplies no form data.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.databinding.PageStarterComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Component type class for Page starter.
 *
 */

@SuppressLint("ViewConstructor")
internal class PageStarterComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
) : ViewComponent(context) {

    val binding: PageStarterComponentBinding = PageStarterComponentBinding
        .inflate(LayoutInflater.from(context), viewGroup, true)

    override var canComponentShowErrors: Boolean = false
    override var isComponentAttachedToPage: Boolean = false
    /**
     * This initializer depends on binding being declared above, because checkComponentVisibility
     * reads binding.root.
     */
    override var isComponentVisible: Boolean = checkComponentVisibility()

    override fun resetView() {
    }

    override fun checkComponentVisibility(): Boolean {
        // The helper reports its result through this callback, which writes the field.
        checkViewComponentVisibility(viewModel, layoutID, binding.root, isHiddenOnInit) { isVisible ->
            isComponentVisible = isVisible
        }
        // Returns whatever the field holds once the helper returns.
        return isComponentVisible
    }

    /**
     * Never invokes the callback, so this component adds nothing to collected data.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {  }

    fun setAttributes(properties: LayoutProperties?) {
        // Description from properties
        properties?.description?.let {
            // A null or empty description leaves the description view untouched.
            if (it.isNotEmpty()) {
                binding.tvDescription.visible()
                binding.tvDescription.setTextWithLineBreaker(it)
            }
        }
    }

    fun setTitle(title: String) {
        if (title.isNotEmpty()) {
            binding.tvTitle.setTextWithLineBreaker(title)
        } else {
            // An empty title hides the title view rather than showing blank text.
            binding.tvTitle.gone()
        }
    }

}
