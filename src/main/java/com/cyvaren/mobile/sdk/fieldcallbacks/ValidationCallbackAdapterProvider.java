/*
 * A factory returning a fresh ValidationCallbackAdapter for each get(). The factory itself is one
 * shared object from instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class ValidationCallbackAdapterProvider implements dagger.internal.Factory {
    public static ValidationCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static ValidationCallbackAdapter create() {
        return new ValidationCallbackAdapter();
    }

    public ValidationCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Built once, on the first instance() call, when the JVM initializes the holder class.
         */
        private static final ValidationCallbackAdapterProvider INSTANCE = new ValidationCallbackAdapterProvider();

        private SingletonHolder() {}

        public static ValidationCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
