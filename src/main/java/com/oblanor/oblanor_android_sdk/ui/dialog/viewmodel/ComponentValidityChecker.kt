package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import kotlin.jvm.internal.Ref

/**
 * Checks one component's feedback and counts blocking errors into the shared errorCounter.
 */
private class ComponentValidityChecker(
    private val idAndViewComponent: LayoutIDAndViewComponent,
    private val errorCounter: Ref.IntRef,
    private val viewModel: MainFormDialogViewModel,
) : (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        with(idAndViewComponent.viewComponent) {
            // Only a visible component adds to the error count; a hidden required-but-empty one is
            // not counted.
            if (
                viewComponentFeedback.isSelectionRequiredAndItsEmptyOrNull() &&
                this.isComponentVisible()
            ) {
                errorCounter.element++
            }
            // A filled answer clears the error display and runs the component's view logic.
            if (!viewComponentFeedback.isSelectionRequiredAndItsEmptyOrNull()) {
                canComponentShowErrors = false
                viewModel.executeComponentViewLogic(viewComponentFeedback)
            } else {
                // Required and empty, visible or not: auto-post is turned off and sub-navigation
                // is shown again.
                viewModel.isAutoPostEnabled = false
                if (viewModel._hideSubNavigation.value) {
                    viewModel._hideSubNavigation.value = false
                }
            }
        }
    }
}
