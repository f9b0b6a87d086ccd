/*
 * A factory that builds a new NameFieldMapper on each get(), fetching its DataFieldLookup from the
 * injected provider at that moment.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldLookup;

public final class NameFieldMapperProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public NameFieldMapperProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static NameFieldMapperProvider of(javax.inject.Provider provider) {
        return new NameFieldMapperProvider(provider);
    }

    public static NameFieldMapper create(DataFieldLookup extractor) {
        return new NameFieldMapper(extractor);
    }

    public NameFieldMapper createMapper() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // DataFieldLookup.
        return create((DataFieldLookup) provider.get());
    }

    @Override
    public Object get() {
        return createMapper();
    }
}
