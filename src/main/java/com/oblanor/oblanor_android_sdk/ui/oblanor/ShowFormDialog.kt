/*
 * Builds and presents the feedback form dialog for one form key and event. show wraps a
 * FormCancelAction and a FormResultCallback as MainFormDialogFragment actions. It then creates the
 * fragment from the stored bitmap, form data, theme, parameters and the Oblanor language, and
 * hands it to showBottomDialogFragment with the Oblanor launcher and the activity.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import android.graphics.Bitmap
import com.oblanor.oblanor_android_sdk.core.ex.showBottomDialogFragment
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import util.StringGenerator

internal class ShowFormDialog(
    private val oblanor: Oblanor,
    private val formKey: String,
    private val eventName: String,
    private val bitmap: Bitmap?,
    private val formData: List<FormNomenclatureStandardization.FormDataStructure>,
    private val theme: Theme?,
    private val formParameters: FormNomenclatureStandardization.FormParameters?,
    private val activity: AppCompatActivity,
    private val postMetrics: PostMetrics
) {
    fun show(scope: CoroutineScope) {
        val customButton = MainFormDialogFragment.Action(FormCancelAction(oblanor, postMetrics))
        // When the dialog reports back, this callback clears the Oblanor open and requested flags.
        // It then sends an exception to the error state and any other result to the canceled
        // state.
        val formResultCallback = MainFormDialogFragment.Action(
            FormResultCallback(
                oblanor = oblanor,
                scope = scope,
                postMetrics = postMetrics
            )
        )

        // create takes positional arguments, so the StringGenerator.generate results for 10 and 20
        // and the custom button must stay in these slots.
        MainFormDialogFragment.create(
            formKey,
            eventName,
            formResultCallback,
            bitmap,
            StringGenerator.generate(10),
            StringGenerator.generate(20),
            customButton,
            oblanor.language,
            formData,
            theme,
            formParameters
        ).showBottomDialogFragment(
            oblanor.bottomDialogFragmentLauncher,
            activity
        )
    }
}
