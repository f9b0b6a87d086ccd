package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Appends the text rating as one DataModel; a null label, type or rating becomes an empty string,
 * so one entry is always added.
 */
class TextRatingFeedbackDataAdder(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                data.type ?: "",
                viewComponentFeedback.textRating ?: ""
            )
        )
    }
}
