/*
 * A factory producing a new FieldListAdapter per get(). The one shared factory comes from
 * instance() through the holder class.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class FieldListAdapterProvider implements dagger.internal.Factory {
    public static FieldListAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static FieldListAdapter create() {
        return new FieldListAdapter();
    }

    public FieldListAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Built lazily by the JVM when the holder is first touched, so concurrent first calls all
         * see the same object.
         */
        private static final FieldListAdapterProvider INSTANCE = new FieldListAdapterProvider();

        private SingletonHolder() {}

        public static FieldListAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
