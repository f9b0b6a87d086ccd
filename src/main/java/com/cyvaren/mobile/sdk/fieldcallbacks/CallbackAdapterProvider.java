/*
 * A factory for CallbackAdapter. get() and createAdapter() both make a new adapter per call, while
 * instance() returns the one shared factory.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class CallbackAdapterProvider implements dagger.internal.Factory {
    public static CallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static CallbackAdapter create() {
        return new CallbackAdapter();
    }

    public CallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Class loading of the holder creates this once, on first access, without explicit
         * locking.
         */
        private static final CallbackAdapterProvider INSTANCE = new CallbackAdapterProvider();

        private SingletonHolder() {}

        public static CallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
