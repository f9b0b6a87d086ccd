package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Launches the event collectors each time the activity reaches the STARTED state.
 */
internal suspend fun Oblanor.collectEventOnStart(
    activity: ComponentActivity,
    eventName: String,
    ignoreProactiveRules: Boolean
) {
    // The block is cancelled when the activity drops below STARTED and runs again on each return
    // to STARTED.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchEventCollectors(this, eventName, ignoreProactiveRules)
    }
}
