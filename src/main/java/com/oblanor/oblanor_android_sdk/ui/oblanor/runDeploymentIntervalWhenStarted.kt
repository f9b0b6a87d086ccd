/*
 * Runs refreshDeploymentInterval with the given refresh flag each time the activity reaches
 * STARTED, and cancels it when the activity stops.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun runDeploymentIntervalWhenStarted(
    activity: ComponentActivity,
    oblanor: Oblanor,
    doRefresh: Boolean
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            refreshDeploymentInterval(oblanor, doRefresh)
        }
    }
}
