/*
 * A factory whose get() returns a fresh AltListFieldCallbackAdapter each call. The factory itself
 * is one shared object reached through instance().
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class AltListFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static AltListFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static AltListFieldCallbackAdapter create() {
        return new AltListFieldCallbackAdapter();
    }

    public AltListFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        // The return type is Object because the Factory interface is used without a type argument,
        // so callers must cast.
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Initialized on the first instance() call, when the holder class loads.
         */
        private static final AltListFieldCallbackAdapterProvider INSTANCE = new AltListFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static AltListFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
