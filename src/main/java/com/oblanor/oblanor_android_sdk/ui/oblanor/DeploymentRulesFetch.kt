/*
 * Loops until the coroutine is cancelled or no deployment key is set, asking Oblanor to fetch
 * deployment rules with the current key and the doRefresh flag, then sleeping for
 * instance.refreshInterval minutes before the next pass.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.ex.logging
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun fetchDeploymentRulesPeriodically(instance: Oblanor, doRefresh: Boolean) {
    while (true) {
        if (!coroutineContext.isActive) {
            break
        }

        // While a form is open the fetch is skipped, but the loop still waits out the interval and
        // checks again on the next pass.
        if (!instance.isFormOpen) {

            // Without a deployment key there is nothing to fetch, so the periodic fetch stops
            if (Oblanor.deploymentKey.value == null) {
                logging("Oblanor.kt", "Getting deployment rules with deployment key: ${Oblanor.deploymentKey.value} and doRefresh property is set to $doRefresh...")
                break
            }

            Oblanor.getRulesDeploymentOnTimeInterval(Oblanor.deploymentKey.value, doRefresh)
        }

        logging("Oblanor.kt", "Next deployment fetch will occur in ${instance.refreshInterval} minutes")
        // The interval is read on each pass, so changing refreshInterval takes effect after the
        // current wait ends.
        delay(instance.refreshInterval.minutes)
    }
}
