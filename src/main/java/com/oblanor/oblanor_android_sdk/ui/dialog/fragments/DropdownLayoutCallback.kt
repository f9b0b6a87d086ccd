package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.DropdownComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

import kotlin.jvm.functions.Function3

/**
 * The layout must be the Dropdown variant, or each cast below throws ClassCastException.
 */
class DropdownLayoutCallback(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: FormNomenclatureStandardization.Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int
): Function3<Boolean, Boolean, ViewComponent?, Unit> {

    /**
     * flag is not read here. When isExisting is true, gridComponent must be a non-null
     * DropdownComponent, or the cast throws.
     */
    override fun invoke(isExisting: Boolean, flag: Boolean, gridComponent: ViewComponent?) {
        if (isExisting) {
                gridComponent as DropdownComponent
                // This is null when the form parameters or their text are absent.
                val errorText = fragment.viewModel.formParameters?.text?.errors
                (layout as FormNomenclatureStandardization.Layouts.Dropdown).also {
                    gridComponent.run {
                        setTitle(it.title, it.properties.required)
                        setTheme(fragment.theme)
                        initTooltipLogic(it.tooltip)
                        setAttributes(it.properties, errorText)
                        // The qualified binding is the dialog's. The unqualified binding is looked
                        // up on the component first.
                        this@DropdownLayoutCallback.binding.parentLinearLayout.addView(binding.root)
                    }
                }
        } else {
            // Only a new component is listed, counted when hidden and given block rules, so
            // re-attaching an existing one repeats none of this. A null hideOnInit counts as
            // false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.Dropdown).id,
                    DropdownComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as FormNomenclatureStandardization.Layouts.Dropdown).id,
                        fragment.viewModel,
                        (layout as FormNomenclatureStandardization.Layouts.Dropdown).properties.hideOnInit ?: false,
                        (layout as FormNomenclatureStandardization.Layouts.Dropdown).typeName,
                        index
                    ).also { component ->
                        val errorText = fragment.viewModel.formParameters?.text?.errors
                        (layout as FormNomenclatureStandardization.Layouts.Dropdown).also {
                            component.run {
                                setTitle(it.title, it.properties.required)
                                setTheme(fragment.theme)
                                initTooltipLogic(it.tooltip)
                                setAttributes(it.properties, errorText)
                                // This check runs after the attributes are applied. Each new
                                // component hidden here adds one to hiddenLayoutsList.
                                if (!checkComponentVisibility())
                                    fragment.viewModel.hiddenLayoutsList++
                            }
                        }
                    },
                    fragment.viewModel.languageValue
                )
            )
            fragment.viewModel.addBlockRuleState((layout as FormNomenclatureStandardization.Layouts.Dropdown).blockRules)
        }
    }
}
