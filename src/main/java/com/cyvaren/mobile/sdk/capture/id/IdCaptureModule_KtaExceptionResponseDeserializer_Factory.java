/*
 * Builds IdCaptureModule.KtaExceptionResponseDeserializer instances through a stateless Dagger
 * Factory. create() hands out one shared factory held by a nested holder class, and get()
 * constructs a fresh deserializer on every call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

public final class IdCaptureModule_KtaExceptionResponseDeserializer_Factory implements Factory {
    @Override
    public IdCaptureModule.KtaExceptionResponseDeserializer get() {
        return newInstance();
    }

    public static IdCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
        // The factory has no fields, so one shared instance can serve every caller.
        return KtaExceptionResponseDeserializerHolder.getInstance();
    }

    public static IdCaptureModule.KtaExceptionResponseDeserializer newInstance() {
        return new IdCaptureModule.KtaExceptionResponseDeserializer();
    }

    /**
     * The JVM runs INSTANCE's initializer when this class is first used, which gives lazy,
     * thread-safe creation of the single factory without explicit locking.
     */
    public static final class KtaExceptionResponseDeserializerHolder {
        private static final IdCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE = new IdCaptureModule_KtaExceptionResponseDeserializer_Factory();

        private KtaExceptionResponseDeserializerHolder() {
        }

        public static IdCaptureModule_KtaExceptionResponseDeserializer_Factory getInstance() {
            return INSTANCE;
        }
    }
}
