package com.cyvaren.mobile.sdk._internal.impl.event;

public final class BusProviderFactory implements l5.c_2 {
    private final i6.a_2 provider;

    public BusProviderFactory(final i6.a_2 provider) {
        this.provider = provider;
    }

    public static BusProviderFactory of(final i6.a_2 provider) {
        return new BusProviderFactory(provider);
    }

    public static BusProvider create(final j5.b_2 bus) {
        return new BusProvider(bus);
    }

    @Override
    public Object get() {
        return provide();
    }

    public BusProvider provide() {
        // The bus is fetched from the provider on each call, so every provide() builds a new
        // BusProvider. A non-matching object fails the cast with ClassCastException.
        j5.b_2 eventBus = (j5.b_2) provider.get();
        return create(eventBus);
    }
}
