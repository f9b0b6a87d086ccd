package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Appends the phone number as one DataModel; a null label, type, contact or phone becomes an empty
 * string, so an entry is always added.
 */
class PhoneDataAdder(private val data: Data, private val viewModel: MainFormDialogViewModel) :
    (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                data.type ?: "",
                viewComponentFeedback.contactData?.phone ?: ""
            )
        )
    }
}
