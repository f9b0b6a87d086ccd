/*
 * Collector that logs each emitted FormState by its runtime class name.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.flow.FlowCollector

internal object FormStateLogger : FlowCollector<FormState> {
    /**
     * Only the simple class name is logged, not the state's data.
     */
    override suspend fun emit(formState: FormState) = logging(
        "Oblanor.kt",
        "Form state is: ${formState::class.java.simpleName}"
    )
}
