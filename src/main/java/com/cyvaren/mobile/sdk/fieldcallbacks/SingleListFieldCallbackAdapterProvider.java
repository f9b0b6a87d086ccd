/*
 * Hands out a new SingleListFieldCallbackAdapter on every get(). A single shared factory instance
 * is reached through instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class SingleListFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static SingleListFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static SingleListFieldCallbackAdapter create() {
        return new SingleListFieldCallbackAdapter();
    }

    public SingleListFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        // Returns Object because the Factory interface is raw, and each call returns a distinct
        // adapter.
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, triggered by the first instance() call.
         */
        private static final SingleListFieldCallbackAdapterProvider INSTANCE = new SingleListFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static SingleListFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
