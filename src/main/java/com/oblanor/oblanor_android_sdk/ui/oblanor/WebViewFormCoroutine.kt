/*
 * Builds a WebViewFragment that loads formKey as its uri with the bitmap and event name, then
 * shows it as a bottom dialog through oblanor's launcher on the given activity. Dismissal goes to
 * WebViewFormCloseCallback.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import android.graphics.Bitmap
import com.oblanor.oblanor_android_sdk.core.ex.showBottomDialogFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal class WebViewFormCoroutine(
    private val formKey: String,
    private val bitmap: Bitmap?,
    private val eventName: String,
    private val oblanor: Oblanor,
    private val activity: AppCompatActivity,
) {

    operator fun invoke(scope: CoroutineScope) {
        //initiate the callback functions
        val dismissCallback = WebViewFragment.Action(WebViewFormCloseCallback(oblanor))

        // The result action resets state on success and, when given an exception, reports it
        // through WebViewFormErrorCoroutine; the scope passed in is handed to it.
        val formFragmentResultActionCallback =
            WebViewFragment.Action(WebViewFormErrorCallback(scope, oblanor))

        val webViewFragment =
            WebViewFragment.create(
                uri = formKey,
                bitmap = bitmap,
                eventName = eventName,
                disMissAction = dismissCallback,
                resultAction = formFragmentResultActionCallback,
            )

        webViewFragment.showBottomDialogFragment(
            oblanor.bottomDialogFragmentLauncher,
            activity,
        )
    }
}
