/*
 * Flow collector that logs the class name of each FormState it receives, then passes that same
 * state unchanged to the listener, in arrival order.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.flow.FlowCollector

internal class FormStateForwarder(private val formStateListener: (FormState) -> Unit) : FlowCollector<FormState> {
    override suspend fun emit(value: FormState) {
        logging("Oblanor.kt","Form state is: ${value::class.java.simpleName}")
        formStateListener.invoke(value)
    }
}
