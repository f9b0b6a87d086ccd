/*
 * Static setters, each of which overwrites one of an IdParameters' three public fields, including
 * the default extraction parameters made by its field initializer.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/** Sets a IdParameters's parameter objects. */
public final class IdParameters_MembersInjector {
    /**
     * Never instantiated; only the static methods are called.
     */
    private IdParameters_MembersInjector() {
    }

    /**
     * The argument is stored as it is, so passing null leaves the field null.
     */
    public static void injectExtractionParameters(IdParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(IdParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(IdParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
