/*
 * Creates a fresh IdRegionCallbackAdapter for each get() call. The factory object is one shared
 * instance held in a nested class.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class IdRegionCallbackAdapterProvider implements dagger.internal.Factory {
    public static IdRegionCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static IdRegionCallbackAdapter create() {
        return new IdRegionCallbackAdapter();
    }

    public IdRegionCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        // The return type is Object because Factory is used raw, so the caller casts to
        // IdRegionCallbackAdapter.
        return createAdapter();
    }

    public static final class SingletonHolder {
        private static final IdRegionCallbackAdapterProvider INSTANCE = new IdRegionCallbackAdapterProvider();

        private SingletonHolder() {}

        public static IdRegionCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
