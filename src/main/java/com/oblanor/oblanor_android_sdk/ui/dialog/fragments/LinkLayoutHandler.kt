package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.LinkComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Re-attaches an existing link component, or creates, configures and registers a new one.
 */
internal class LinkLayoutHandler(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: FormNomenclatureStandardization.Layouts,
    private val dialogFragment: MainFormDialogFragment
) : Function3<Boolean, Boolean, ViewComponent?, Unit> {

    override fun invoke(
        isSelected: Boolean,
        isChecked: Boolean,
        component: ViewComponent?
    ) {
        // isSelected means component is an existing LinkComponent to re-attach; otherwise a new
        // one is built from layout. Both casts throw if component is null or of another type, or
        // if layout is not a Link layout.
        if (isSelected) {
            (component as LinkComponent).let {
                val link = layout as FormNomenclatureStandardization.Layouts.Link
                it.setTitle(link.title, link.properties.required)
                it.setAttributes(link.properties)
                // Attached after title and attributes are set. No theme or tooltip is applied to
                // links.
                binding.parentLinearLayout.addView(it.binding.root)
            }
        } else {
            // Registered under the layout's id with the current language value; a missing
            // hideOnInit is treated as false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.Link).id,
                    LinkComponent(
                        context = dialogFragment.requireContext(),
                        parent = dialogFragment.binding.parentLinearLayout,
                        id = (layout).id,
                        viewModel = dialogFragment.viewModel,
                        hideOnInit = (layout).properties.hideOnInit ?: false,
                        typeName = (layout).typeName
                    ).also {
                        it.setTitle(layout.title, layout.properties.required)
                        it.setAttributes(layout.properties)
                        // Hidden components are counted so the form knows how many layouts are not shown
                        if(!it.checkComponentVisibility()){
                            // Counted only on creation, so re-attaching does not count the same
                            // layout twice.
                            dialogFragment.viewModel.hiddenLayoutsList++
                        }
                    },
                    dialogFragment.viewModel.languageValue
                )
            )
            // Block rules are registered once, for a newly created component only.
            dialogFragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }
}
