package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Adds one entry per checkbox; it is checked when indexesList holds checkBoxNumber as text, e.g. 2
 * matches "2".
 */
class CheckBoxDataAdder(
    private val checkBoxNumber: Int,
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        // A checked box posts Boolean true; an unchecked box or a null list posts an empty string.
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                data.type ?: "",
                if (viewComponentFeedback.indexesList?.contains(
                        checkBoxNumber.toString()
                    )
                        ?: false
                ) true else ""
            )
        )
    }
}
