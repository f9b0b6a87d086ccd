/*
 * Keeps one process-wide logging switch in a StateFlow that starts false. activateLogging turns it
 * on, and isLoggingActivated lets observers collect it read-only.
 */
package com.oblanor.oblanor_android_sdk.core.log;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LoggingBridge {

    public static final LoggingBridge INSTANCE;
    private static final MutableStateFlow<Boolean> loggingActivated;
    private static final StateFlow<Boolean> isLoggingActivated;

    static {
        INSTANCE = new LoggingBridge();
        loggingActivated = StateFlowKt.MutableStateFlow(false);
        // asStateFlow wraps the same flow, so observers see every value set on loggingActivated.
        isLoggingActivated = FlowKt.asStateFlow(loggingActivated);
    }

    private LoggingBridge() {
    }

    /**
     * Returns the mutable flow itself, so the caller can also set the switch back to false.
     */
    public final MutableStateFlow<Boolean> activateLogging() {
        loggingActivated.setValue(true);
        return loggingActivated;
    }

    public final StateFlow<Boolean> isLoggingActivated() {
        return isLoggingActivated;
    }
}
