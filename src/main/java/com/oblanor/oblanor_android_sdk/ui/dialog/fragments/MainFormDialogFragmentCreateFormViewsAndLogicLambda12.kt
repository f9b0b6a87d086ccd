package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.GoalCompletionRateComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Configures an existing goal completion rate component, or creates a new one for the layout.
 */
class MainFormDialogFragmentCreateFormViewsAndLogicLambda12 (
    val binding: MainFormDialogFragmentBinding,
    val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    val layout: FormNomenclatureStandardization.Layouts,
    val fragment: MainFormDialogFragment,
    val index: Int
) :
    Function3<Boolean, Boolean, ViewComponent?, Unit> {
    /**
     * When isExistingLayoutType is true, viewComponent must be a non-null
     * GoalCompletionRateComponent, or this cast throws.
     */
    override fun invoke(isExistingLayoutType: Boolean, hasIsRequired: Boolean, viewComponent: ViewComponent?) {
        if (isExistingLayoutType) {
            viewComponent as GoalCompletionRateComponent
            viewComponent.apply {
                setTheme(fragment.theme)
                // Casting layout here narrows it for the calls that follow, and another layout
                // kind throws ClassCastException.
                layout as FormNomenclatureStandardization.Layouts.GoalCompletionRate
                setTitle(layout.title, layout.properties.required)
                initTooltipLogic(layout.tooltip)
                // A reused component forwards the caller's hasIsRequired flag.
                setAttributes(layout.properties, fragment.viewModel.formParameters?.text?.errors, hasIsRequired)
            }

            // The view is attached only after its theme, title, tooltip and attributes are set.
            binding.parentLinearLayout.addView(viewComponent.binding.root)
        } else {
            layout as FormNomenclatureStandardization.Layouts.GoalCompletionRate
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    layout.id,
                    GoalCompletionRateComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        layout.id,
                        fragment.viewModel,
                        layout.properties.hideOnInit ?: false,
                        layout.typeName,
                        index
                    ).apply {
                        setTheme(fragment.theme)
                        setTitle(layout.title, layout.properties.required)
                        initTooltipLogic(layout.tooltip)
                        // A new component passes true for the flag that a reused one takes from
                        // hasIsRequired.
                        setAttributes(layout.properties, fragment.viewModel.formParameters?.text?.errors, true)
                        if (!checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList += 1
                        }
                    },
                    fragment.viewModel.languageValue
                ))
            // Block rules are registered only for newly created components.
            fragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }
}
