/*
 * Builds a MainFormDialogFragment for one form and shows it as a bottom dialog. The instance holds
 * the form inputs. invoke generates the feedback and customer ids and wraps a FormClosedCallback
 * and a FormResultCallback in MainFormDialogFragment.Action. It passes these to create along with
 * the form key, event name, screenshot, language, theme, parameters and form data, then shows the
 * result through the launcher held by oblanor on the given activity.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.oblanor.oblanor_android_sdk.core.ex.showBottomDialogFragment
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import kotlinx.coroutines.CoroutineScope
import util.StringGenerator

internal class ShowFormFragmentCoroutine(
    private val oblanor: Oblanor,
    private val formKey: String,
    private val eventName: String,
    private val bitmap: Bitmap?,
    private val formData: List<FormNomenclatureStandardization.FormDataStructure>,
    private val theme: Theme,
    private val formParameters: FormNomenclatureStandardization.FormParameters?,
    private val fragment: FragmentActivity,
    private val postMetrics: PostMetrics,
) {

    /**
     * invoke is not a suspend function, so the scope is not used to launch anything here; it is
     * only handed on to FormResultCallback.
     */
    operator fun invoke(scope: CoroutineScope) {
        // The feedback and customer ids passed to the dialog come from StringGenerator, called with
        // 10 and 20.
        val feedbackId = StringGenerator.generate(10)
        val customerId = StringGenerator.generate(20)

        //initiate the callback functions
        val dismissCallback =
            MainFormDialogFragment.Action(
                FormClosedCallback(oblanor, postMetrics),
            )

        // The result action clears the open and requested flags, then hands metrics to the error
        // or result handler. Dismissal is handled separately by FormClosedCallback.
        val formFragmentCallback =
            MainFormDialogFragment.Action(
                FormResultCallback(oblanor, scope, postMetrics),
            )

        // toMutableList gives the fragment its own new list, so changes the fragment makes to it
        // do not reach the formData held here.
        val mainFormDialogFragment =
            MainFormDialogFragment.create(
                formKey = formKey,
                eventName = eventName,
                cancelAction = formFragmentCallback,
                screenshot = bitmap,
                feedbackID = feedbackId,
                customerID = customerId,
                closedAction = dismissCallback,
                language = oblanor.language,
                formData = formData.toMutableList(),
                theme = theme,
                formParameters = formParameters,
            )

        mainFormDialogFragment.showBottomDialogFragment(
            oblanor.bottomDialogFragmentLauncher,
            fragment,
        )
    }
}
