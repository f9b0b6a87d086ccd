package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.CategoryComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Adds one Categories layout to the form. It either configures a component passed in or creates a
 * new one. The layout must be Layouts.Categories, or the casts throw.
 */
internal class CategoryLayoutCallback(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int
) : (Boolean, Boolean, ViewComponent?) -> Unit {
    override fun invoke(preLoad: Boolean, isFirstPair: Boolean, viewComponent: ViewComponent?) {
        // Here viewComponent must be a non-null CategoryComponent. This is the only path that uses
        // the caller's isFirstPair.
        if (preLoad) {
            (viewComponent as CategoryComponent).apply {
                (layout as Layouts.Categories).apply {
                    setTitle(title, properties.required)
                    initTooltipLogic(tooltip)
                    setAttributes(
                        layoutProperty = properties,
                        text = fragment.viewModel.formParameters?.text?.errors,
                        isFirstPair = isFirstPair,
                    )
                }
                // Only this branch attaches the view to the parent layout. The other branch just
                // records the new component.
                this@CategoryLayoutCallback.binding.parentLinearLayout.addView(this.binding.root)
            }
        } else {
            // A null hideOnInit counts as not hidden, and attributes always get isFirstPair =
            // true.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as Layouts.Categories).id, CategoryComponent(
                        context = fragment.requireContext(),
                        rootLayout = fragment.binding.parentLinearLayout,
                        layoutIdentifierNumber = layout.id,
                        model = fragment.viewModel,
                        isHidden = layout.properties.hideOnInit ?: false,
                        typeName = (layout as Layouts.Categories).typeName,
                        index = index
                    ).apply {
                        theme = fragment.theme
                        (layout as Layouts.Categories).apply {
                            setTitle(title, properties.required)
                            initTooltipLogic(tooltip)
                            setAttributes(
                                layoutProperty = properties,
                                text = fragment.viewModel.formParameters?.text?.errors,
                                isFirstPair = true
                            )
                            // Each created component that fails the visibility check adds one to
                            // hiddenLayoutsList.
                            if (!checkComponentVisibility()) fragment.viewModel.hiddenLayoutsList =
                                fragment.viewModel.hiddenLayoutsList + 1
                        }
                    }, fragment.viewModel.languageValue
                )
            )
            // Block rules are registered only when a component is created, not when one is
            // preloaded.
            fragment.viewModel.addBlockRuleState((layout as Layouts.Categories).blockRules)
        }
    }


}
