/*
 * Holds the ID workflow's extraction, look-and-feel and processing parameters as public fields,
 * serializable through IParameters; only the extraction parameters start non-null.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/** The parameters of the ID workflow. */
public class IdParameters implements IParameters {
    /**
     * Starts with RTTI as its server type until it is replaced.
     */
    public ExtractionParameters extractionParameters = new ExtractionParameters();
    public LookAndFeelParameters lookAndFeelParameters;
    public ProcessingParameters processingParameters;
}
