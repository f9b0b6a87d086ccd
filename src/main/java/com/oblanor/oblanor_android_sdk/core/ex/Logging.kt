package com.oblanor.oblanor_android_sdk.core.ex

import android.util.Log

/**
 * The SDK's debug log line: tag is the calling file's name.
 */
fun logging(tag: String, message: String) {
    Log.d(tag, message)
}
