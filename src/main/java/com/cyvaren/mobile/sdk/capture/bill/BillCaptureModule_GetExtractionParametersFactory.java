package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Supplies ExtractionParameters by passing the parameters from its input to the module's
 * getExtractionParameters.
 */
public final class BillCaptureModule_GetExtractionParametersFactory implements c_2
{
    private final BillCaptureModule module;
    private final a_2 parameters;

    public BillCaptureModule_GetExtractionParametersFactory(BillCaptureModule module,
                                                            a_2 parameters)
    {
        this.module = module;
        this.parameters = parameters;
    }

    /**
     * The input is read again on every call. This class keeps no result between calls.
     */
    @Override
    public ExtractionParameters get()
    {
        return getExtractionParameters(
            this.module,
            (ExtractionParameters) parameters.get());
    }

    public static BillCaptureModule_GetExtractionParametersFactory create(BillCaptureModule module,
            a_2 parameters)
    {
        return new BillCaptureModule_GetExtractionParametersFactory(module, parameters);
    }

    /**
     * Static form lets the module method be called without a factory instance.
     */
    public static ExtractionParameters getExtractionParameters(BillCaptureModule instance,
                                                               ExtractionParameters parameters)
    {
        return (ExtractionParameters) b_2.c(
            instance.getExtractionParameters(parameters));
    }
}
