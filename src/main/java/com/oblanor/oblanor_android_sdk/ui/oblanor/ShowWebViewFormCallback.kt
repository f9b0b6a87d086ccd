/*
 * Implements a function taking a nullable Bitmap that, when called, builds a WebViewFragment for
 * the stored form key and event name and shows it as a bottom dialog through Oblanor's launcher on
 * the given activity.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.oblanor.oblanor_android_sdk.core.ex.showBottomDialogFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowWebViewFormCallback(
    private val formKey: String, private val eventName: String,
    private val oblanor: Oblanor,
    private val activity: FragmentActivity
) : (Bitmap?) -> Unit {

    /**
     * Each call creates a new CoroutineScope on Oblanor.main instead of reusing one, and passes
     * the bitmap on unchanged, even when it is null.
     */
    override fun invoke(bitmap: Bitmap?) {
        CoroutineScope(Oblanor.main).launch {
                // Inside launch, this is the launched coroutine's own scope, which the failure
                // callback receives.
                WebViewFragment.create(
                    formKey,
                    bitmap,
                    eventName,
                    WebViewFragment.Action(WebViewFormCloseCallback(oblanor)),
                    WebViewFragment.Action(WebViewFormFailureCallback(oblanor, this))
                ).showBottomDialogFragment(oblanor.bottomDialogFragmentLauncher, activity)
        }
    }
}
