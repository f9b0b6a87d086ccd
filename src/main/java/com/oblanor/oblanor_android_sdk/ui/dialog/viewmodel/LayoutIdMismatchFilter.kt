package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * True when the component's layoutID differs from the id taken out of data.field.
 */
private class LayoutIdMismatchFilter(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : (LayoutIDAndViewComponent) -> Boolean {
    override fun invoke(item: LayoutIDAndViewComponent): Boolean {
        // With a null field the right side is null, so any non-null layoutID counts as a mismatch.
        return item.viewComponent.layoutID != data.field?.let {
            viewModel.substringAfterFirstUnderscoreAndBeforeLastUnderscore(it)
        }
    }
}
