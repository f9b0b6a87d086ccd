/*
 * Fetches deployment rules in a loop while the activity is resumed, skipping a fetch while a form
 * is open and waiting the SDK's refresh interval in minutes between passes.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.oblanor.oblanor_android_sdk.core.ex.logging
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun runDeploymentFetchWhenResumed(
    activity: FragmentActivity,
    oblanor: Oblanor,
    doRefresh: Boolean
) {
    // repeatOnLifecycle cancels this block when the activity drops below RESUMED and starts it
    // again on the next resume; the call itself returns only once the activity is destroyed.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch {
            // Fetch the deployment rules periodically while the activity is resumed
            while (isActive) {
                if (!oblanor.isFormOpen) {
                    // A missing key ends the launched loop until the next resume instead of
                    // waiting out an interval.
                    if (Oblanor.deploymentKey.value == null) return@launch

                    logging(
                        "Oblanor.kt",
                        "Getting deployment rules with deployment key: ${Oblanor.deploymentKey.value} and doRefresh property is set to $doRefresh..."
                    )
                    Oblanor.getRulesDeploymentOnTimeInterval(Oblanor.deploymentKey.value!!, doRefresh)
                }
                logging("Oblanor.kt", "Next deployment fetch will occur in ${oblanor.refreshInterval} minutes")
                // refreshInterval is read on every pass, so a change applies from the next wait; a
                // value of 5 gives a five-minute delay.
                delay(oblanor.refreshInterval.toDuration(DurationUnit.MINUTES))
            }
        }
    }
}
