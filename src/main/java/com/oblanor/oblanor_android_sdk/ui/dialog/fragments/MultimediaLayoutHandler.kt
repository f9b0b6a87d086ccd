package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Re-attaches an existing multimedia component, or creates, configures and registers a new one.
 */
internal class MultimediaLayoutHandler(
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
        // isSelected means component is an existing MultimediaComponent to re-attach; otherwise a
        // new one is built from layout. Both casts throw if component is null or of another type,
        // or if layout is not a Multimedia layout.
        if (isSelected) {
            (component as MultimediaComponent).let {
                val multimedia = layout as FormNomenclatureStandardization.Layouts.Multimedia
                it.setTitle(multimedia.title, multimedia.properties.required)
                it.setAttributes(multimedia.properties)
                // Attached after title and attributes are set. No theme or tooltip is applied to
                // multimedia.
                binding.parentLinearLayout.addView(it.binding.root)
            }
        } else {
            // Registered under the layout's id with the current language value; a missing
            // hideOnInit is treated as false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.Multimedia).id,
                    MultimediaComponent(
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
