/*
 * A factory yielding a new ListFieldCallbackAdapter per get(). The factory itself is shared via
 * instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class ListFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static ListFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static ListFieldCallbackAdapter create() {
        return new ListFieldCallbackAdapter();
    }

    public ListFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Created on the first instance() call, when the holder class is initialized.
         */
        private static final ListFieldCallbackAdapterProvider INSTANCE = new ListFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static ListFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
