package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Each call appends one DataModel to viewModel.dataModelList, so running it twice for the same
 * component posts a duplicate entry.
 */
internal class PostDataExtraOptionLambda(
    private val extraOptionNumber: Int,
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : Function1<ViewComponentModel, Unit> {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        with(viewComponentFeedback) {
            val label = data.label ?: ""
            val type = data.type ?: ""
            // Option 1 posts only the selection flag, other options post the entered text
            if (extraOptionNumber == 1) {
                // The value changes type: true when selected, an empty string otherwise, never
                // false.
                val value = if (isOptionExtraSelected) true else ""
                val dataModel = DataModel(label, type, value)
                viewModel.dataModelList.add(dataModel)
            } else {
                // Entered text is dropped unless the option is selected.
                val value = if (isOptionExtraSelected) {
                    singleInput ?: ""
                } else ""
                val dataModel = DataModel(label, type, value)
                viewModel.dataModelList.add(dataModel)
            }
        }
    }
}
