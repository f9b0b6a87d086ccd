/*
 * Ties event launching to the activity lifecycle: each time the activity reaches STARTED, a new
 * EventLauncher starts both collectors in the repeat block's scope, and that scope is cancelled
 * when the activity drops below STARTED.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import androidx.appcompat.app.AppCompatActivity

internal class FormStateRepeater(private val activity: AppCompatActivity, private val formStateListener: (FormState) -> Unit, private val oblanor: Oblanor, private val eventName: String, private val ignoreProactiveRules : Boolean) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EventLauncher(formStateListener, oblanor, eventName, ignoreProactiveRules).run(this)
        }
    }
}
