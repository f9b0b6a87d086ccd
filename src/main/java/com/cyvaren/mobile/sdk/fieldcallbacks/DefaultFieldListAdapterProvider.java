/*
 * Supplies a fresh DefaultFieldListAdapter for each get() or create() call. The factory itself is
 * one shared instance from instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class DefaultFieldListAdapterProvider implements dagger.internal.Factory {
    public static DefaultFieldListAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static DefaultFieldListAdapter create() {
        return new DefaultFieldListAdapter();
    }

    public DefaultFieldListAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        // Each call yields a new adapter. The result is typed Object because the Factory interface
        // is raw.
        return createAdapter();
    }

    public static final class SingletonHolder {
        private static final DefaultFieldListAdapterProvider INSTANCE = new DefaultFieldListAdapterProvider();

        private SingletonHolder() {}

        public static DefaultFieldListAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
