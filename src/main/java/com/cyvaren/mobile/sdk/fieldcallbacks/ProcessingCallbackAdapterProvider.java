/*
 * Returns a new ProcessingCallbackAdapter from each get(). One shared factory instance is
 * available through instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class ProcessingCallbackAdapterProvider implements dagger.internal.Factory {
    public static ProcessingCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static ProcessingCallbackAdapter create() {
        return new ProcessingCallbackAdapter();
    }

    public ProcessingCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Initialized exactly once, when the holder class is first loaded on the first instance()
         * call.
         */
        private static final ProcessingCallbackAdapterProvider INSTANCE = new ProcessingCallbackAdapterProvider();

        private SingletonHolder() {}

        public static ProcessingCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
