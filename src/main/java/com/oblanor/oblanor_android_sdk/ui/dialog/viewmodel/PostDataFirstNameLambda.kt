package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Adds exactly one entry per call. A missing label, type, contact data or first name is posted as
 * an empty string.
 */
internal class PostDataFirstNameLambda(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : Function1<ViewComponentModel, Unit> {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        val label = data.label ?: ""
        val type = data.type ?: ""
        val firstName = viewComponentFeedback.contactData?.firstName ?: ""
        val dataModel = DataModel(label, type, firstName)
        viewModel.dataModelList.add(dataModel)
    }
}
