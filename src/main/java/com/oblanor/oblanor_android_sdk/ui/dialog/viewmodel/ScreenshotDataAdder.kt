package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.core.ex.convertToBase64
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Data
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

/**
 * Posts the screenshot under the fixed type "mobile_image", whatever data.type holds.
 */
private class ScreenshotDataAdder(
    private val data: Data,
    private val viewModel: MainFormDialogViewModel
) : (ViewComponentModel) -> Unit {
    override fun invoke(viewComponentFeedback: ViewComponentModel) {
        // The image is Base64-encoded only when it will be updated; with no screenshot data or no
        // update the value is empty.
        viewModel.dataModelList.add(
            DataModel(
                data.label ?: "",
                "mobile_image",
                if (viewComponentFeedback.screenShotData != null &&
                    viewComponentFeedback.screenShotData.willTheScreenShotBeUpdated
                ) viewComponentFeedback.screenShotData.screenshot.convertToBase64() else ""
            )
        )
    }
}
