/*
 * A factory that returns a new DataFieldCallbackAdapter on each get(). A single factory instance
 * is shared via the nested holder.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class DataFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static DataFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static DataFieldCallbackAdapter create() {
        return new DataFieldCallbackAdapter();
    }

    public DataFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Created once when SingletonHolder is first loaded, which happens on the first instance()
         * call.
         */
        private static final DataFieldCallbackAdapterProvider INSTANCE = new DataFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static DataFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
