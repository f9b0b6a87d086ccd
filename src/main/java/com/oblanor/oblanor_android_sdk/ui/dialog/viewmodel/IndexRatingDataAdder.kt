package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Reads the same numericOrIndexRating field as the numeric adder; null label, type or rating
 * become empty strings.
 */
class IndexRatingDataAdder(private val data: Data, private val viewModel: MainFormDialogViewModel) :
    (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                data.type ?: "",
                viewComponentFeedback.numericOrIndexRating ?: ""
            )
        )
    }
}
