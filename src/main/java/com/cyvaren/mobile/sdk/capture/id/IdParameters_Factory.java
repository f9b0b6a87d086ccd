/*
 * Creates IdParameters by combining extraction, look-and-feel and processing parameters taken from
 * three providers. get() constructs an empty IdParameters, then injects the three parts in order
 * through IdParameters_MembersInjector, and returns a new object on each call. The module's
 * getIParameters factory consumes this IdParameters to produce the IParameters binding.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdParameters_Factory implements Factory {
    private final Provider extractionParametersProvider;
    private final Provider lookAndFeelParametersProvider;
    private final Provider processingParametersProvider;

    /**
     * By position, argument 1 is extraction, 2 is look-and-feel and 3 is processing. A mismatch
     * only shows up as a ClassCastException when get() runs.
     */
    public IdParameters_Factory(Provider provider, Provider provider2,
            Provider provider3) {
        this.extractionParametersProvider = provider;
        this.lookAndFeelParametersProvider = provider2;
        this.processingParametersProvider = provider3;
    }

    @Override
    public IdParameters get() {
        // The no-argument construction means the returned object is usable only after all three
        // injections complete. A failing cast stops the build before any object is returned.
        IdParameters newInstance = newInstance();
        IdParameters_MembersInjector.injectExtractionParameters(newInstance,
                (ExtractionParameters) this.extractionParametersProvider.get());
        IdParameters_MembersInjector.injectLookAndFeelParameters(newInstance,
                (LookAndFeelParameters) this.lookAndFeelParametersProvider.get());
        IdParameters_MembersInjector.injectProcessingParameters(newInstance,
                (ProcessingParameters) this.processingParametersProvider.get());
        return newInstance;
    }

    public static IdParameters_Factory create(Provider provider, Provider provider2,
            Provider provider3) {
        return new IdParameters_Factory(provider, provider2, provider3);
    }

    /**
     * Produces an IdParameters with no parts injected, so direct callers must set all three
     * themselves.
     */
    public static IdParameters newInstance() {
        return new IdParameters();
    }
}
