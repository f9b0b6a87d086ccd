/*
 * Builds IdCaptureModule.OnDeviceExceptionResponseDeserializer instances through a stateless
 * Dagger Factory. create() returns one factory shared through a nested holder class, while get()
 * makes a new deserializer every time instead of caching one.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

public final class IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory implements Factory {
    @Override
    public IdCaptureModule.OnDeviceExceptionResponseDeserializer get() {
        return newInstance();
    }

    public static IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory create() {
        // Because the factory holds no state, reusing one instance for all callers changes nothing
        // about what get() returns.
        return OnDeviceExceptionResponseDeserializerHolder.getInstance();
    }

    public static IdCaptureModule.OnDeviceExceptionResponseDeserializer newInstance() {
        return new IdCaptureModule.OnDeviceExceptionResponseDeserializer();
    }

    /**
     * INSTANCE is initialized when the JVM first initializes this holder, so the singleton is
     * created lazily and thread-safely without synchronization.
     */
    public static final class OnDeviceExceptionResponseDeserializerHolder {
        private static final IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory INSTANCE = new IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory();

        private OnDeviceExceptionResponseDeserializerHolder() {
        }

        public static IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory getInstance() {
            return INSTANCE;
        }
    }
}
