/*
 * Static setters that each overwrite one public field of a BillParameters with the value given,
 * null included. The private constructor keeps the class from being instantiated.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/** Sets a BillParameters's parameter objects. */
public final class BillParameters_MembersInjector {
    private BillParameters_MembersInjector() {
    }

    /**
     * Replaces the ExtractionParameters instance that the field is created with.
     */
    public static void injectExtractionParameters(BillParameters instance, ExtractionParameters extractionParameters) {
        instance.extractionParameters = extractionParameters;
    }

    public static void injectLookAndFeelParameters(BillParameters instance, LookAndFeelParameters lookAndFeelParameters) {
        instance.lookAndFeelParameters = lookAndFeelParameters;
    }

    public static void injectProcessingParameters(BillParameters instance, ProcessingParameters processingParameters) {
        instance.processingParameters = processingParameters;
    }
}
