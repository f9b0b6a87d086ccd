package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SmileyRatingComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

import kotlin.jvm.functions.Function3

/**
 * The layout must be the SmileyRating variant, or each cast below throws ClassCastException.
 */
class SmileyRatingLayoutCallback(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: FormNomenclatureStandardization.Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int
): Function3<Boolean, Boolean, ViewComponent?, Unit> {

    /**
     * When isExisting is true, gridComponent must be a non-null SmileyRatingComponent, or the cast
     * throws.
     */
    override fun invoke(isExisting: Boolean, flag: Boolean, gridComponent: ViewComponent?) {
        if (isExisting) {
            gridComponent as SmileyRatingComponent
            // This is null when the form parameters or their text are absent.
            val errorText = fragment.viewModel.formParameters?.text?.errors
            (layout as FormNomenclatureStandardization.Layouts.SmileyRating).also {
                gridComponent.run {
                    setTheme(fragment.theme)
                    setTitle(it.title, it.properties.required)
                    initTooltipLogic(it.tooltip)
                    // Re-attaching passes the caller's flag, while first creation always passes
                    // true.
                    setAttributes(it.properties, errorText, flag)
                    // The qualified binding is the dialog's. The unqualified binding is looked up
                    // on the component first.
                    this@SmileyRatingLayoutCallback.binding.parentLinearLayout.addView(binding.root)
                }
            }
        } else {
            // Only a new component is listed, counted when hidden and given block rules, so
            // re-attaching repeats none of this. A null hideOnInit counts as false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.SmileyRating).id,
                    SmileyRatingComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as FormNomenclatureStandardization.Layouts.SmileyRating).id,
                        fragment.viewModel,
                        (layout as FormNomenclatureStandardization.Layouts.SmileyRating).properties.hideOnInit ?: false,
                        (layout as FormNomenclatureStandardization.Layouts.SmileyRating).typeName,
                        index
                    ).also { component ->
                        val errorText = fragment.viewModel.formParameters?.text?.errors
                        (layout as FormNomenclatureStandardization.Layouts.SmileyRating).also {
                            component.run {
                                setTheme(fragment.theme)
                                setTitle(it.title, it.properties.required)
                                initTooltipLogic(it.tooltip)
                                setAttributes(it.properties, errorText, true)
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
            fragment.viewModel.addBlockRuleState((layout as FormNomenclatureStandardization.Layouts.SmileyRating).blockRules)
        }
    }
}
