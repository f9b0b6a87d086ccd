package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts.CustomRadioButton
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.RadioButtonComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

// Sets up a radio button layout: either attaches a given component to the form
// or builds a new one and registers it in the component list.
internal class RadioButtonVisibilityCallback(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: FormNomenclatureStandardization.Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int
): (Boolean, Boolean, ViewComponent?) -> Unit {
    override fun invoke(isIncluded: Boolean, isInitOnly: Boolean, view: ViewComponent?) {
        if (isIncluded){
            // Callers must pass a non-null RadioButtonComponent when isIncluded is true; a null or
            // different view throws here.
            val component = view as RadioButtonComponent
            component.setTheme(fragment.theme)
            // This cast also smart-casts layout, which lets the later layout.properties reads
            // compile; a layout of another type throws.
            with(layout as CustomRadioButton){
                component.setTitle(title,properties.required)
                component.initTooltipLogic(tooltip)
            }
            // The errors text is null when formParameters or its text is null.
            component.setAttributes(layout.properties,fragment.viewModel.formParameters?.text?.errors,isInitOnly)
            // This branch only attaches the view; it does not register it, count it as hidden or
            // add block rules.
            binding.parentLinearLayout.addView(component.binding.root)
        }else{
            val existingRadioButton = RadioButtonComponent(
                fragment.requireContext(),
                fragment.binding.parentLinearLayout,
                (layout as CustomRadioButton).id,
                fragment.viewModel,
                layout.properties.hideOnInit == true,
                (layout as CustomRadioButton).typeName,
                index
            )
            existingRadioButton.setTheme(fragment.theme)
            with(layout as CustomRadioButton){
                existingRadioButton.setTitle(title,properties.required)
                existingRadioButton.initTooltipLogic(tooltip)
            }
            existingRadioButton.setAttributes(layout.properties,fragment.viewModel.formParameters?.text?.errors,true)
            // Only components built here are counted as hidden.
            if (!existingRadioButton.checkComponentVisibility()){
                fragment.viewModel.hiddenLayoutsList += 1
            }
            viewComponentList.add(
                LayoutIDAndViewComponent(layout.id,existingRadioButton,fragment.viewModel.languageValue)
            )

            fragment.viewModel.addBlockRuleState(
                (layout as CustomRadioButton).blockRules
            )
        }
    }

}
