package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ThumbsComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Configures an existing thumbs component, or creates a new one for the layout.
 */
class MainFormDialogFragmentCreateFormViewsAndLogicLambda13(
    val binding: MainFormDialogFragmentBinding,
    val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    val layout: FormNomenclatureStandardization.Layouts,
    val fragment: MainFormDialogFragment,
    val index: Int
) :
    Function3<Boolean, Boolean, ViewComponent?, Unit> {
    /**
     * When isExistingLayoutType is true, viewComponent must be a non-null ThumbsComponent, or this
     * cast throws.
     */
    override fun invoke(isExistingLayoutType: Boolean, hasIsRequired: Boolean, viewComponent: ViewComponent?) {
        if (isExistingLayoutType) {
            viewComponent as ThumbsComponent
            viewComponent.apply {
                setTheme(fragment.theme)
                // The cast narrows layout to Thumbs for the following calls, and any other layout
                // kind throws ClassCastException.
                layout as FormNomenclatureStandardization.Layouts.Thumbs
                setTitle(layout.title, layout.properties.required)
                initTooltipLogic(layout.tooltip)
                setAttributes(layout.properties, fragment.viewModel.formParameters?.text?.errors)
            }
            // The view is attached after configuration, so theme, title and attributes are already
            // set when it is added.
            binding.parentLinearLayout.addView(viewComponent.binding.root)
        } else {
            layout as FormNomenclatureStandardization.Layouts.Thumbs
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    layout.id,
                    ThumbsComponent(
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
                        setAttributes(layout.properties, fragment.viewModel.formParameters?.text?.errors)
                        // A component that is hidden once configured is recorded in
                        // hiddenLayoutsList.
                        if (!checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList += 1
                        }
                    },
                    fragment.viewModel.languageValue
                ))
            // Block rules are added only on this creation path, never for a reused component.
            fragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }
}
