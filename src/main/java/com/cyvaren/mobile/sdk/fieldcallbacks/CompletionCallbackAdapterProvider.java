/*
 * Hands out a new CompletionCallbackAdapter from every get(). The factory object itself is shared
 * through a lazily loaded holder class.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class CompletionCallbackAdapterProvider implements dagger.internal.Factory {
    public static CompletionCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static CompletionCallbackAdapter create() {
        return new CompletionCallbackAdapter();
    }

    public CompletionCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        // Returns Object since Factory is used raw. Each call yields a distinct adapter, never a
        // cached one.
        return createAdapter();
    }

    public static final class SingletonHolder {
        private static final CompletionCallbackAdapterProvider INSTANCE = new CompletionCallbackAdapterProvider();

        private SingletonHolder() {}

        public static CompletionCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
