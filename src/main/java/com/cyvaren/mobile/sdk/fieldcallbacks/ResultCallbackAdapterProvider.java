/*
 * A factory that produces a new ResultCallbackAdapter on each get(). The factory itself is a
 * shared singleton held in a nested class.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class ResultCallbackAdapterProvider implements dagger.internal.Factory {
    public static ResultCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static ResultCallbackAdapter create() {
        return new ResultCallbackAdapter();
    }

    public ResultCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Created lazily when the holder class is first touched, which is safe under concurrent
         * first access by class-initialization rules.
         */
        private static final ResultCallbackAdapterProvider INSTANCE = new ResultCallbackAdapterProvider();

        private SingletonHolder() {}

        public static ResultCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
