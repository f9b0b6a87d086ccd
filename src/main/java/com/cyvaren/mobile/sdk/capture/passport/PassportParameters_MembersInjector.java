/*
 * Static setters, each of which overwrites one of a PassportParameters' three public fields and
 * checks nothing.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/** Sets a PassportParameters's parameter objects. */
public final class PassportParameters_MembersInjector {
    private PassportParameters_MembersInjector() {
    }

    /**
     * Replaces the default instance; passing null makes PassportExtractor.extract throw
     * NullPointerException when it reads serverType.
     */
    public static void injectExtractionParameters(PassportParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(PassportParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(PassportParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
