/*
 * Exposes the module's getLookAndFeelParameters binding as a Dagger Factory. get() takes a
 * LookAndFeelParameters from the injected provider and passes it through the module method, which
 * returns the value that is bound. Input and output have the same type, so the module can return
 * its argument or a replacement. A null result is rejected.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IdCaptureModule_GetLookAndFeelParametersFactory implements Factory {
    private final IdCaptureModule module;
    private final Provider provider;

    public IdCaptureModule_GetLookAndFeelParametersFactory(IdCaptureModule module,
            Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public LookAndFeelParameters get() {
        // The raw provider's value is cast to LookAndFeelParameters, so a provider of another type
        // throws ClassCastException. The provider is queried again on each call.
        return getLookAndFeelParameters(module, (LookAndFeelParameters) provider.get());
    }

    public static IdCaptureModule_GetLookAndFeelParametersFactory create(IdCaptureModule module,
            Provider provider) {
        return new IdCaptureModule_GetLookAndFeelParametersFactory(module, provider);
    }

    public static LookAndFeelParameters getLookAndFeelParameters(IdCaptureModule instance,
            LookAndFeelParameters lookAndFeelParameters) {
        // Preconditions.checkNotNull turns a null result from the module into a
        // NullPointerException instead of handing null to injection sites.
        return Preconditions.checkNotNull(instance.getLookAndFeelParameters(lookAndFeelParameters));
    }
}
