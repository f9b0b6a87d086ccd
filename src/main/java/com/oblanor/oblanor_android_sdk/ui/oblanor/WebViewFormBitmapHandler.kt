package com.oblanor.oblanor_android_sdk.ui.oblanor

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewFormBitmapHandler(
    private val formKey: String,
    private val eventName: String,
    private val oblanor: Oblanor,
    private val activity: AppCompatActivity,
) : Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        // A new scope on Oblanor.main, so the fragment is shown on that dispatcher wherever the
        // bitmap arrives.
        CoroutineScope(Oblanor.main).launch {
            //handle the webview form
            WebViewFormCoroutine(formKey, bitmap, eventName, oblanor, activity)(this)
        }
    }
}
