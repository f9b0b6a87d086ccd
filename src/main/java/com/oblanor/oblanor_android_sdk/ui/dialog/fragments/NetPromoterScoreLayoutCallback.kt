package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.npscomponent.NetPromoterScoreComponent

/**
 * Adds one NetPromoterScore layout to the form, by configuring a given component or creating one.
 * A layout of any other type makes the casts throw.
 */
internal class NetPromoterScoreLayoutCallback(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int
) : (Boolean, Boolean, ViewComponent?) -> Unit {
    override fun invoke(preLoad: Boolean, isFirstPair: Boolean, viewComponent: ViewComponent?) {
        // Here viewComponent must be a non-null NetPromoterScoreComponent. The caller's
        // isFirstPair is used only on this path.
        if (preLoad) {
            (viewComponent as NetPromoterScoreComponent).apply {
                // Both branches apply fragment.theme before setting title and attributes.
                theme = fragment.theme
                (layout as Layouts.NetPromoterScore).apply {
                    setTitle(title, properties.required)
                    initTooltipLogic(tooltip)
                    setAttributes(
                        layoutProperty = properties,
                        text = fragment.viewModel.formParameters?.text?.errors,
                        isFirstPair = isFirstPair,
                    )
                }
                // Attaching to the parent layout happens only here. A newly created component is
                // only added to viewComponentList.
                this@NetPromoterScoreLayoutCallback.binding.parentLinearLayout.addView(this.binding.root)
            }
        } else {
            // The entry is keyed by the layout id and the current languageValue. hideOnInit null
            // means not hidden.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as Layouts.NetPromoterScore).id, NetPromoterScoreComponent(
                        context = fragment.requireContext(),
                        rootLayout = fragment.binding.parentLinearLayout,
                        layoutIdentifierNumber = layout.id,
                        model = fragment.viewModel,
                        isHidden = layout.properties.hideOnInit ?: false,
                        typeName = (layout as Layouts.NetPromoterScore).typeName,
                        index = index
                    ).apply {
                        theme = fragment.theme
                        (layout as Layouts.NetPromoterScore).apply {
                            setTitle(title, properties.required)
                            initTooltipLogic(tooltip)
                            setAttributes(
                                layoutProperty = properties,
                                text = fragment.viewModel.formParameters?.text?.errors,
                                isFirstPair = true
                            )
                            // Counts hidden layouts one by one, so two components failing this
                            // check raise hiddenLayoutsList by 2.
                            if (!checkComponentVisibility()) {
                                fragment.viewModel.hiddenLayoutsList =
                                    fragment.viewModel.hiddenLayoutsList + 1
                            }
                        }
                    }, fragment.viewModel.languageValue
                )
            )
            // Block rules are added only for newly created components. Preloading one does not
            // register them again.
            fragment.viewModel.addBlockRuleState((layout as Layouts.NetPromoterScore).blockRules)
        }
    }

}
