package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts.SectionBreak
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.PageStarterComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import kotlin.jvm.functions.Function3

/**
 * Builds or re-attaches the page-start component for a SectionBreak layout. layout must be a
 * SectionBreak, or every cast below throws.
 */
internal class SectionBreakLayoutAction(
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
        // A cached component is only re-titled and attached again. It is not re-added to
        // viewComponentList, the hidden count or the block rules, because those are set once on
        // first build.
        if (isCache) {
            // viewComponent must be a non-null PageStarterComponent here, or the cast throws.
            val cachedView = viewComponent as PageStarterComponent
            cachedView.setTitle((layout as SectionBreak).title)
            cachedView.setAttributes((layout as SectionBreak).properties)
            binding.parentLinearLayout.addView(cachedView.binding.root)
        } else {
            // The entry is keyed by the layout id. A missing hideOnInit counts as not hidden.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as SectionBreak).id,
                    PageStarterComponent(
                        fragment.requireContext(),
                        fragment.binding.parentLinearLayout,
                        (layout as SectionBreak).id,
                        fragment.viewModel,
                        (layout as SectionBreak).properties.hideOnInit ?: false,
                        (layout as SectionBreak).typeName,
                    ).also {
                        it.setTitle((layout as SectionBreak).title)
                        it.setAttributes((layout as SectionBreak).properties)
                        // components that start hidden are counted in viewModel.hiddenLayoutsList
                        if (!it.checkComponentVisibility()) {
                            fragment.viewModel.hiddenLayoutsList++
                        }
                    }

                    ,
                    fragment.viewModel.languageValue
                )

            )
            // Block rules are registered only on first build, so re-attaching from cache never
            // adds them twice.
            fragment.viewModel.addBlockRuleState((layout as SectionBreak).blockRules)
        }
    }


}
