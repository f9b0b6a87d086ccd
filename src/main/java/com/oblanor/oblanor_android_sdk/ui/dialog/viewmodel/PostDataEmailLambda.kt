package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Adds exactly one entry per call. A missing label, type, contact data or email is posted as an
 * empty string.
 */
internal class PostDataEmailLambda(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : Function1<ViewComponentModel, Unit> {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        val label = data.label ?: ""
        val type = data.type ?: ""
        val email = viewComponentFeedback.contactData?.email ?: ""
        val dataModel = DataModel(label, type, email)
        viewModel.dataModelList.add(dataModel)
    }
}
