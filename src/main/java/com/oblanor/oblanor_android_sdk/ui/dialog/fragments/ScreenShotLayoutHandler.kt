package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import androidx.lifecycle.lifecycleScope
import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot.ScreenShotComponent
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Re-attaches an existing screenshot component, or creates, configures and registers a new one.
 */
internal class ScreenShotLayoutHandler(
    private val binding: MainFormDialogFragmentBinding,
    private val dialogFragment: MainFormDialogFragment,
    private val viewComponentList: MutableList<LayoutIDAndViewComponent>,
    private val layout: FormNomenclatureStandardization.Layouts
) : Function3<Boolean, Boolean, ViewComponent?, Unit> {

    override fun invoke(
        isSelected: Boolean,
        isChecked: Boolean,
        component: ViewComponent?
    ) {
        // isSelected means component is an existing ScreenShotComponent to re-attach; otherwise a
        // new one is built from layout. Both casts throw if component is null or of another type,
        // or if layout is not a ScreenShot layout.
        if (isSelected) {
            (component as ScreenShotComponent).let {
                // The view is attached before it is configured, so the setters below run on a view
                // already in the parent; the other handlers configure first and attach last.
                binding.parentLinearLayout.addView(it.binding.root)
                // Restores the screenshot already chosen in the view model so the selection
                // survives re-attachment.
                it.setSelectedScreenShot(
                    dialogFragment.viewModel.selectedScreenShot
                )
                it.setTheme(dialogFragment.theme)
                val shot = layout as FormNomenclatureStandardization.Layouts.ScreenShot
                it.setTitle(shot.title, shot.properties.required)
                it.initTooltipLogic(shot.tooltip)
                it.setAttributes(
                    dialogFragment.viewModel.defaultScreenShot,
                    dialogFragment.viewModel.selectedScreenShot,
                    shot.properties,
                    dialogFragment.viewModel.formParameters?.text?.errors,
                    dialogFragment.viewModel.formParameters?.text?.screenshotCheckboxLabel
                )
            }
        } else {
            // Registered under the layout's id together with the current language value; a missing
            // hideOnInit is treated as false.
            viewComponentList.add(
                LayoutIDAndViewComponent(
                    (layout as FormNomenclatureStandardization.Layouts.ScreenShot).id,
                    ScreenShotComponent(
                        context = dialogFragment.requireContext(),
                        parent = dialogFragment.binding.parentLinearLayout,
                        dialogFragment = dialogFragment,
                        id = (layout).id,
                        viewModel = dialogFragment.viewModel,
                        hideOnInit = (layout).properties.hideOnInit ?: false,
                        typeName = (layout).typeName
                    ).also {
                        it.setTheme(dialogFragment.theme)
                        it.setTitle(layout.title, layout.properties.required)
                        it.initTooltipLogic(layout.tooltip)
                        it.setAttributes(
                            dialogFragment.viewModel.defaultScreenShot,
                            dialogFragment.viewModel.selectedScreenShot,
                            layout.properties,
                            dialogFragment.viewModel.formParameters?.text?.errors,
                            dialogFragment.viewModel.formParameters?.text?.screenshotCheckboxLabel
                        )
                        // Calls hide() about 200 ms after creation, on the UI thread. It is
                        // skipped if the fragment's lifecycle ends before the delay finishes or
                        // the activity is gone by then.
                        dialogFragment.lifecycleScope.launch {
                            delay(200)
                            dialogFragment.getActivity()?.runOnUiThread {
                                it.hide()
                            }
                        }
                        // Hidden components are counted so the form knows how many layouts are not shown
                        if(!it.checkComponentVisibility()){
                            // Counted only when the component is created, so re-attaching the same
                            // layout does not count it twice.
                            dialogFragment.viewModel.hiddenLayoutsList++
                        }
                    },
                    dialogFragment.viewModel.languageValue
                )
            )
            // Block rules are registered once, for a newly created component; the re-attach path
            // leaves them as they are.
            dialogFragment.viewModel.addBlockRuleState(layout.blockRules)
        }
    }
}
