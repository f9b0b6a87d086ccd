/*
 * Routes each sheet request down one path. show defers to DialogFragmentLauncher's tag check. The
 * native form path runs ShowFormFragmentCoroutine inside a child coroutine scope. The WebView path
 * hands a ShowWebViewFormCallback to the window's onViewDraw extension. Each AppCompatActivity
 * entry point just forwards to its FragmentActivity counterpart.
 */
package com.oblanor.oblanor_android_sdk.core.dialog

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.oblanor.oblanor_android_sdk.core.ex.onViewDraw
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.oblanor.ShowFormFragmentCoroutine
import com.oblanor.oblanor_android_sdk.ui.oblanor.ShowWebViewFormCallback
import kotlinx.coroutines.coroutineScope

/**
 * Opens Oblanor's form sheets on a host activity, one of each kind at a time: the native form
 * sheet and the WebView form, each with a screenshot of the host. An AppCompat host is a
 * FragmentActivity too, so both kinds of host take the same path.
 */
class BottomDialogFragmentLauncher {
    /**
     * The one-per-kind check looks up tags in the activity's fragment manager, not in this object.
     * Two launcher instances therefore still cannot stack the same sheet on one activity.
     */
    private val launcher = DialogFragmentLauncher()

    fun show(fragment: BottomSheetDialogFragment, activity: FragmentActivity) = launcher.show(fragment, activity)

    /**
     * Forwards every argument unchanged; the AppCompatActivity is passed where a FragmentActivity
     * is expected.
     */
    internal suspend fun postFormFragment(
        oblanor: Oblanor, formKey: String, eventName: String, bitmap: Bitmap?, formData: List<FormNomenclatureStandardization.FormDataStructure>,
        theme: Theme, formParameters: FormNomenclatureStandardization.FormParameters?, activity: AppCompatActivity, postMetrics: PostMetrics,
    ) = postFormFragmentFromFragment(oblanor, formKey, eventName, bitmap, formData, theme, formParameters, activity, postMetrics)

    /**
     * coroutineScope suspends the caller until the block and any children started on the passed
     * scope finish. A failure in one child cancels the others and is rethrown to the caller.
     */
    internal suspend fun postFormFragmentFromFragment(
        oblanor: Oblanor, formKey: String, eventName: String, bitmap: Bitmap?, formData: List<FormNomenclatureStandardization.FormDataStructure>,
        theme: Theme, formParameters: FormNomenclatureStandardization.FormParameters?, activity: FragmentActivity, postMetrics: PostMetrics,
    ) = coroutineScope {
        // The coroutine object is invoked like a function with the new scope. bitmap may be null,
        // and it is passed on as is.
        ShowFormFragmentCoroutine(oblanor, formKey, eventName, bitmap, formData, theme, formParameters, activity, postMetrics)(this)
    }

    fun showWebViewFormActivity(formKey: String, eventName: String, oblanor: Oblanor, activity: AppCompatActivity) =
        showWebViewFormFragment(formKey, eventName, oblanor, activity)

    /**
     * The callback is handed to onViewDraw on the activity's window rather than run directly.
     */
    fun showWebViewFormFragment(formKey: String, eventName: String, oblanor: Oblanor, activity: FragmentActivity) =
        activity.window.onViewDraw(ShowWebViewFormCallback(formKey, eventName, oblanor, activity))
}
