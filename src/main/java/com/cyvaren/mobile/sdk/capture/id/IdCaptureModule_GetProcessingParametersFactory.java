/*
 * Exposes the module's getProcessingParameters binding as a Dagger Factory. get() takes a
 * ProcessingParameters from the injected provider and runs it through the module method, which
 * yields the bound value. Input and output share a type, so the module can return its argument or
 * a different instance. A null result is rejected.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IdCaptureModule_GetProcessingParametersFactory implements Factory {
    private final IdCaptureModule module;
    private final Provider provider;

    public IdCaptureModule_GetProcessingParametersFactory(IdCaptureModule module,
            Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ProcessingParameters get() {
        // The raw provider's value is cast to ProcessingParameters, so a provider of another type
        // fails with ClassCastException. The provider is consulted again on every call.
        return getProcessingParameters(module, (ProcessingParameters) provider.get());
    }

    public static IdCaptureModule_GetProcessingParametersFactory create(IdCaptureModule module,
            Provider provider) {
        return new IdCaptureModule_GetProcessingParametersFactory(module, provider);
    }

    public static ProcessingParameters getProcessingParameters(IdCaptureModule instance,
            ProcessingParameters processingParameters) {
        // Preconditions.checkNotNull throws NullPointerException if the module returns null, so a
        // missing value fails at this point rather than later at the injection site.
        return Preconditions.checkNotNull(instance.getProcessingParameters(processingParameters));
    }
}
