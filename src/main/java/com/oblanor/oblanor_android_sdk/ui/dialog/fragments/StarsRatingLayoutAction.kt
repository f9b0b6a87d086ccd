package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts.StarsRating
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.starrating.StarRatingComponent
import kotlin.jvm.functions.Function3

/**
 * Builds or re-attaches the star-rating component for a StarsRating layout. layout must be a
 * StarsRating, or each cast throws. index is passed only to a freshly built component.
 */
internal class StarsRatingLayoutAction(
    private val binding: MainFormDialogFragmentBinding,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: Layouts,
    private val fragment: MainFormDialogFragment,
    private val index: Int,

    ) : Function3<Boolean, Boolean, ViewComponent?, Unit> {
    override fun invoke(isCache: Boolean, isClickable: Boolean, viewComponent: ViewComponent?) {
        // A cached component is re-titled, re-themed and attached again. viewComponentList, the
        // hidden count and the block rules are left as they were set on first build.
        if (isCache) {
            // Throws if viewComponent is null or is not a StarRatingComponent.
            val cachedView = viewComponent as StarRatingComponent
            cachedView.setTitle(
                (layout as StarsRating).title,
                (layout as StarsRating).properties.required
            )
            cachedView.setTheme(fragment.theme)
            cachedView.initTooltipLogic((layout as StarsRating).tooltip)
            // isClickable only takes effect here. A freshly built component is always set up with
            // true.
            cachedView.setAttributes(
                (layout as StarsRating).properties,
                fragment.viewModel.formParameters?.text?.errors,
                isClickable
            )
            binding.parentLinearLayout.addView(cachedView.binding.root)
        } else {
            // The entry is keyed by the layout id. A missing hideOnInit counts as not hidden.
            // errors is null when formParameters or its text is absent.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as StarsRating).id,
                    StarRatingComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as StarsRating).id,
                        fragment.viewModel,
                        (layout as StarsRating).properties.hideOnInit ?: false,
                        (layout as StarsRating).typeName,
                        index
                    ).also {
                        it.setTitle(
                            (layout as StarsRating).title,
                            (layout as StarsRating).properties.required
                        )
                        it.setTheme(fragment.theme)
                        it.initTooltipLogic((layout as StarsRating).tooltip)
                        it.setAttributes(
                            (layout as StarsRating).properties,
                            fragment.viewModel.formParameters?.text?.errors,
                            true
                        )
                        // components that start hidden are counted in viewModel.hiddenLayoutsList
                        if (!it.checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList++
                        }
                    },
                    fragment.viewModel.languageValue
                )

            )
            // Block rules are registered once per freshly built component, never on the cached
            // path.
            fragment.viewModel.addBlockRuleState((layout as StarsRating).blockRules)
        }
    }
}
