package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SingleLineInputComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Configures an existing single line input component, or creates a new one for the layout.
 */
class MainFormDialogFragmentCreateFormViewsAndLogicLambda14 (
    val binding: MainFormDialogFragmentBinding,
    val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    val layout: FormNomenclatureStandardization.Layouts,
    val fragment: MainFormDialogFragment
) :
    Function3<Boolean, Boolean, ViewComponent?, Unit> {
    /**
     * When isExistingLayoutType is true, viewComponent must be a non-null
     * SingleLineInputComponent, or this cast throws.
     */
    override fun invoke(isExistingLayoutType: Boolean, hasIsRequired: Boolean, viewComponent: ViewComponent?) {
        if (isExistingLayoutType) {
            viewComponent as SingleLineInputComponent
            viewComponent.apply {
                setTheme(fragment.theme)
                // This cast narrows layout for the calls below, and a different layout kind throws
                // ClassCastException.
                layout as FormNomenclatureStandardization.Layouts.SingleLineInput
                setTitle(layout.title, layout.properties.required)
                initTooltipLogic(layout.tooltip)
                // A null businessOnly is treated as false, the same default used for a new
                // component.
                setAttributes(
                    layout.properties, fragment.viewModel.formParameters?.text?.errors, layout.properties.businessOnly ?: false)
            }
            binding.parentLinearLayout.addView(viewComponent.binding.root)
        } else {
            // hideOnInit and businessOnly both default to false when they are absent from the
            // layout properties.
            layout as FormNomenclatureStandardization.Layouts.SingleLineInput
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    layout.id,
                    SingleLineInputComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        layout.id,
                        fragment.viewModel,
                        layout.properties.hideOnInit ?: false,
                        layout.typeName
                    ).apply {
                        setTheme(fragment.theme)
                        setTitle(layout.title, layout.properties.required)
                        initTooltipLogic(layout.tooltip)
                        setAttributes(
                            layout.properties,
                            fragment.viewModel.formParameters?.text?.errors,
                            layout.properties.businessOnly ?: false
                        )
                        // A component that is hidden once configured is recorded in
                        // hiddenLayoutsList.
                        if (!checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList += 1
                        }
                    },
                    fragment.viewModel.languageValue
                )
            )
            // Block rules are registered only on creation, not when a component is reused.
            fragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }
}
