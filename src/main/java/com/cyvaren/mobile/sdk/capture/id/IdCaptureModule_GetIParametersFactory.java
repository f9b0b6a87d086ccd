/*
 * Exposes the module's getIParameters binding as a Dagger Factory. get() takes an IdParameters
 * from the injected provider and passes it to the module, which returns it as the IParameters
 * binding. The static helper rejects a null result.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IdCaptureModule_GetIParametersFactory implements Factory {
    private final IdCaptureModule module;
    private final Provider provider;

    public IdCaptureModule_GetIParametersFactory(IdCaptureModule module,
            Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IParameters get() {
        // The raw provider's value is cast to IdParameters, so a provider of another type fails
        // here with ClassCastException. The provider is asked again on every get() call.
        return getIParameters(module, (IdParameters) provider.get());
    }

    public static IdCaptureModule_GetIParametersFactory create(IdCaptureModule module,
            Provider provider) {
        return new IdCaptureModule_GetIParametersFactory(module, provider);
    }

    public static IParameters getIParameters(IdCaptureModule instance,
            IdParameters iParameters) {
        // Preconditions.checkNotNull throws NullPointerException when the module returns null, so
        // this method never returns null.
        return Preconditions.checkNotNull(instance.getIParameters(iParameters));
    }
}
