package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts.TextArea
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.TextAreaComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Builds or re-attaches the text-area component for a TextArea layout. layout must be a TextArea,
 * or each cast throws.
 */
internal class TextAreaLayoutAction(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: Layouts,
    private val fragment: MainFormDialogFragment,

    ) : Function3<Boolean, Boolean, ViewComponent?, Unit> {
    override fun invoke(
        isCache: Boolean,
        isClickable: Boolean,
        viewComponent: ViewComponent?
    ) {
        // Reuses a cached component: title, theme, tooltip and attributes are applied again before
        // it is attached. viewComponentList, the hidden count and the block rules keep what was
        // set on first build.
        if (isCache) {
            // Throws if viewComponent is null or is not a TextAreaComponent.
            val cachedView = viewComponent as TextAreaComponent
            cachedView.setTitle(
                (layout as TextArea).title,
                (layout as TextArea).properties.required
            )
            cachedView.setTheme(fragment.theme)
            cachedView.initTooltipLogic((layout as TextArea).tooltip)
            // errors is null when formParameters or its text is absent.
            cachedView.setAttributes(
                (layout as TextArea).properties,
                fragment.viewModel.formParameters?.text?.errors
            )
            binding.parentLinearLayout.addView(cachedView.binding.root)
        } else {
            // The entry pairs the layout id with the new component and the current languageValue.
            // A missing hideOnInit counts as not hidden.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as TextArea).id,
                    TextAreaComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as TextArea).id,
                        fragment.viewModel,
                        (layout as TextArea).properties.hideOnInit ?: false,
                        (layout as TextArea).typeName,
                    ).also {
                        it.setTitle(
                            (layout as TextArea).title,
                            (layout as TextArea).properties.required
                        )
                        it.setTheme(fragment.theme)
                        it.initTooltipLogic((layout as TextArea).tooltip)
                        it.setAttributes(
                            (layout as TextArea).properties,
                            fragment.viewModel.formParameters?.text?.errors
                        )
                        // components that start hidden are counted in viewModel.hiddenLayoutsList
                        if (!it.checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList++
                        }
                    },
                    fragment.viewModel.languageValue
                )

            )
            // Registered only on first build, so the cached path never duplicates block rules.
            fragment.viewModel.addBlockRuleState((layout as TextArea).blockRules)
        }
    }
}
