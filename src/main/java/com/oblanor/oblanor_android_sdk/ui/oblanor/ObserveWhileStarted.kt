/*
 * Ties the form observers to the activity's lifecycle, relaunching them whenever it reaches
 * STARTED.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.oblanor.oblanor_android_sdk.ui.states.FormState

/**
 * Runs the collecting jobs whilst the Lifecycle is STARTED.
 */
internal suspend fun observeWhileStarted(activity: FragmentActivity, formStateListener: (FormState) -> Unit, oblanor: Oblanor, eventName: String, ignoreProactiveRules: Boolean) {
    // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and suspends the
    // caller until DESTROYED.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        startFormObservers(formStateListener, oblanor, eventName, ignoreProactiveRules)
    }
}
