package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ces.CustomerEffortScoreComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Configures an existing customer effort score component, or creates a new one for the layout.
 */
class MainFormDialogFragmentCreateFormViewsAndLogicLambda11(
    val binding: MainFormDialogFragmentBinding,
    val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    val layout: FormNomenclatureStandardization.Layouts,
    val fragment: MainFormDialogFragment,
    val index: Int
) :
    Function3<Boolean, Boolean, ViewComponent?, Unit> {
    /**
     * When isExistingLayoutType is true, viewComponent must be a non-null
     * CustomerEffortScoreComponent, or this cast throws.
     */
    override fun invoke(isExistingLayoutType: Boolean, hasIsRequired: Boolean, viewComponent: ViewComponent?) {
        if (isExistingLayoutType) {
            viewComponent as CustomerEffortScoreComponent
            binding.parentLinearLayout.addView(viewComponent.binding.root)
            // This cast also narrows layout for the lines below, and a layout of another kind
            // throws ClassCastException.
            layout as FormNomenclatureStandardization.Layouts.CustomerEffortScore
            viewComponent.setAttributes(
                layout.properties,
                fragment.viewModel.formParameters?.text?.errors,
                layout.title,
                fragment.theme
            )
            viewComponent.initTooltipLogic(layout.tooltip)
        } else {
            layout as FormNomenclatureStandardization.Layouts.CustomerEffortScore
            // A new component starts visible unless hideOnInit is set, and a null hideOnInit
            // counts as false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    layout.id,
                    CustomerEffortScoreComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        layout.id,
                        fragment.viewModel,
                        layout.properties.hideOnInit ?: false,
                        layout.typeName,
                        index
                    ).apply {
                        setAttributes(
                            layout.properties,
                            fragment.viewModel.formParameters?.text?.errors,
                            layout.title,
                            fragment.theme
                        )
                        initTooltipLogic(layout.tooltip)
                        // A component that is hidden once configured is recorded in
                        // hiddenLayoutsList.
                        if (!checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList += 1
                        }
                    },
                    fragment.viewModel.languageValue
                )
            )
            // Block rules are registered only when a component is created, not when an existing
            // one is reused.
            fragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }

}
