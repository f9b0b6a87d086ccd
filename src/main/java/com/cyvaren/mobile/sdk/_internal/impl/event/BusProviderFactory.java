/*
 * Dagger factory that builds a new BusProvider around the Bus taken from an injected provider each
 * time get or provide is called.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class BusProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public BusProviderFactory(final javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static BusProviderFactory of(final javax.inject.Provider provider) {
        return new BusProviderFactory(provider);
    }

    public static BusProvider create(final com.squareup.otto.Bus bus) {
        return new BusProvider(bus);
    }

    @Override
    public Object get() {
        return provide();
    }

    public BusProvider provide() {
        // The raw Provider is untyped, so its result is cast to Bus; any other type fails here
        // with ClassCastException.
        com.squareup.otto.Bus eventBus = (com.squareup.otto.Bus) provider.get();
        return create(eventBus);
    }
}
