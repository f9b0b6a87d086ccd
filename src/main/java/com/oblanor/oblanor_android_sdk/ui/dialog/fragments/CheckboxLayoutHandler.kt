package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.CheckboxComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Re-attaches an existing checkbox component, or creates, configures and registers a new one.
 */
internal class CheckboxLayoutHandler(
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
        // isSelected means component is an existing CheckboxComponent to re-attach; otherwise a
        // new one is built from layout. Both casts throw if component is null or of another type,
        // or if layout is not a CheckBox layout.
        if (isSelected) {
            (component as CheckboxComponent).let {
                it.setTheme(dialogFragment.theme)
                val box = layout as FormNomenclatureStandardization.Layouts.CheckBox
                it.setTitle(box.title, box.properties.required)
                it.initTooltipLogic(box.tooltip)
                // Passes the caller's isChecked so a re-attached checkbox keeps its prior state.
                it.setAttributes(
                    box.properties,
                    dialogFragment.viewModel.formParameters?.text?.errors,
                    isChecked
                )
                // Attached only after every setter has run.
                binding.parentLinearLayout.addView(it.binding.root)
            }
        } else {
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.CheckBox).id,
                    CheckboxComponent(
                        context = dialogFragment.requireContext(),
                        parent = dialogFragment.binding.parentLinearLayout,
                        id = (layout).id,
                        viewModel = dialogFragment.viewModel,
                        hideOnInit = (layout).properties.hideOnInit ?: false,
                        typeName = (layout).typeName
                    ).also {
                        it.setTheme(dialogFragment.theme)
                        it.setTitle(layout.title, layout.properties.required)
                        it.initTooltipLogic(layout.tooltip)
                        // A new checkbox always gets true here, whatever isChecked the caller
                        // passed.
                        it.setAttributes(
                            layout.properties,
                            dialogFragment.viewModel.formParameters?.text?.errors,
                            true
                        )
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
