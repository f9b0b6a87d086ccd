package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Appends the alternate phone as one DataModel; null label, type, contact or number all become
 * empty strings, so one entry is always added.
 */
class AlternatePhoneDataAdder(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) :
    (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                data.type ?: "",
                viewComponentFeedback.contactData?.alternatePhone ?: ""
            )
        )
    }
}
