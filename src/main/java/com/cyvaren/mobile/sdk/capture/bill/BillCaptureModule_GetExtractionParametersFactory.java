/*
 * Wraps the module's getExtractionParameters method as a factory: every get() asks the parameters
 * provider for a value, passes it through the module, and rejects a null result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BillCaptureModule_GetExtractionParametersFactory implements Factory
{
    private final BillCaptureModule module;
    private final Provider parameters;

    public BillCaptureModule_GetExtractionParametersFactory(BillCaptureModule module,
                                                            Provider parameters)
    {
        this.module = module;
        this.parameters = parameters;
    }

    @Override
    public ExtractionParameters get()
    {
        // The provider's value is cast from the raw type, so a value of the wrong kind fails here
        // with a ClassCastException.
        return getExtractionParameters(
            this.module,
            (ExtractionParameters) parameters.get());
    }

    public static BillCaptureModule_GetExtractionParametersFactory create(BillCaptureModule module,
            Provider parameters)
    {
        return new BillCaptureModule_GetExtractionParametersFactory(module, parameters);
    }

    public static ExtractionParameters getExtractionParameters(BillCaptureModule instance,
                                                               ExtractionParameters parameters)
    {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get() never hands out null.
        return (ExtractionParameters) Preconditions.checkNotNullFromProvides(
            instance.getExtractionParameters(parameters));
    }
}
