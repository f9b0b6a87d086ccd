package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts.Contact
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ContactComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Builds or re-attaches the contact component for a Contact layout. layout must be a Contact, or
 * each cast throws.
 */
internal class ContactLayoutAction(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: Layouts,
    private val fragment: MainFormDialogFragment,

    ) : Function3<Boolean, Boolean, ViewComponent?, Unit> {
    override fun invoke(
        isCache: Boolean,
        isClickable: Boolean,
        viewComponent: ViewComponent?
    ) {
        // A cached component gets the same setup as a new one and is then attached to
        // parentLinearLayout. viewComponentList, the hidden count and the block rules stay as set
        // on first build.
        if (isCache) {
            // Throws if viewComponent is null or is not a ContactComponent.
            val cachedView = viewComponent as ContactComponent
            cachedView.setTitle(
                (layout as Contact).title,
                (layout as Contact).properties.required
            )
            cachedView.setTheme(fragment.theme)
            cachedView.initTooltipLogic((layout as Contact).tooltip)
            // Only the contact elements are passed, not the whole properties. A missing
            // businessOnly counts as false.
            cachedView.setAttributes(
                (layout as Contact).properties.contactElements,
                fragment.viewModel.formParameters?.text?.errors,
                (layout as Contact).properties.businessOnly ?: false
            )
            binding.parentLinearLayout.addView(cachedView.binding.root)
        } else {
            // The entry is keyed by the layout id. A missing hideOnInit counts as not hidden.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as Contact).id,
                    ContactComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as Contact).id,
                        fragment.viewModel,
                        (layout as Contact).properties.hideOnInit ?: false,
                        (layout as Contact).typeName,
                    ).also {
                        it.setTitle(
                            (layout as Contact).title,
                            (layout as Contact).properties.required
                        )
                        it.setTheme(fragment.theme)
                        it.initTooltipLogic((layout as Contact).tooltip)
                        it.setAttributes(
                            (layout as Contact).properties.contactElements,
                            fragment.viewModel.formParameters?.text?.errors,
                            (layout as Contact).properties.businessOnly ?: false
                        )
                        // components that start hidden are counted in viewModel.hiddenLayoutsList
                        if (!it.checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList++
                        }
                    },
                    fragment.viewModel.languageValue
                )

            )
            // Block rules are registered once, when the component is first built.
            fragment.viewModel.addBlockRuleState((layout as Contact).blockRules)
        }
    }
}
