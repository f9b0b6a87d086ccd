/*
 * Builds IdCaptureModule.RttiExceptionResponseDeserializer instances through a stateless Dagger
 * Factory. create() returns a single factory kept in a nested holder class, and get() constructs a
 * new deserializer on every call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

public final class IdCaptureModule_RttiExceptionResponseDeserializer_Factory implements Factory {
    @Override
    public IdCaptureModule.RttiExceptionResponseDeserializer get() {
        return newInstance();
    }

    public static IdCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
        // The factory carries no fields, so every caller can share the same instance.
        return RttiExceptionResponseDeserializerHolder.getInstance();
    }

    public static IdCaptureModule.RttiExceptionResponseDeserializer newInstance() {
        return new IdCaptureModule.RttiExceptionResponseDeserializer();
    }

    /**
     * The JVM initializes INSTANCE on first use of this holder class, which makes the singleton
     * lazy and thread-safe with no locking.
     */
    public static final class RttiExceptionResponseDeserializerHolder {
        private static final IdCaptureModule_RttiExceptionResponseDeserializer_Factory INSTANCE = new IdCaptureModule_RttiExceptionResponseDeserializer_Factory();

        private RttiExceptionResponseDeserializerHolder() {
        }

        public static IdCaptureModule_RttiExceptionResponseDeserializer_Factory getInstance() {
            return INSTANCE;
        }
    }
}
