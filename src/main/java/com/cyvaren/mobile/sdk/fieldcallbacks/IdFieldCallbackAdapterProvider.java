/*
 * A factory that returns a new IdFieldCallbackAdapter from every get(). A single shared factory is
 * exposed through instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class IdFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static IdFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static IdFieldCallbackAdapter create() {
        return new IdFieldCallbackAdapter();
    }

    public IdFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Created once, when the holder class first loads, on the first instance() call.
         */
        private static final IdFieldCallbackAdapterProvider INSTANCE = new IdFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static IdFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
