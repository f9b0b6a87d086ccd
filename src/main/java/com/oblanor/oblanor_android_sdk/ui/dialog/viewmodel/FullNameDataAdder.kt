package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Adds one contact entry; a null label, contact or name becomes an empty string.
 */
private class FullNameDataAdder(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        val label = data.label ?: ""
        // The "name" type posts the full name; any other type, including null, posts the last
        // name.
        if (data.type == "name") {
            viewModel.dataModelList.add(
                DataModel(
                    label,
                    data.type,
                    viewComponentFeedback.contactData?.fullName ?: ""
                )
            )
        } else {
            viewModel.dataModelList.add(
                DataModel(
                    label,
                    data.type ?: "",
                    viewComponentFeedback.contactData?.lastName ?: ""
                )
            )
        }
    }
}
