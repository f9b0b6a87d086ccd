/*
 * Holds one Otto bus given at construction and returns that same bus on every getBus call.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.squareup.otto.Bus;

/** Hands out the SDK's bus. */
public final class BusProvider {
    private final Bus bus;

    public BusProvider(Bus bus) {
        this.bus = bus;
    }

    public Bus getBus() {
        return bus;
    }
}
