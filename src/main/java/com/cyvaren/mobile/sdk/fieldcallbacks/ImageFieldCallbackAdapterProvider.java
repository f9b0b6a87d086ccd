/*
 * A factory that hands out a new ImageFieldCallbackAdapter on every get(), while instance() always
 * gives back the same factory.
 */
package com.cyvaren.mobile.sdk.fieldcallbacks;

public final class ImageFieldCallbackAdapterProvider implements dagger.internal.Factory {
    public static ImageFieldCallbackAdapterProvider instance() {
        return SingletonHolder.instance();
    }

    public static ImageFieldCallbackAdapter create() {
        return new ImageFieldCallbackAdapter();
    }

    public ImageFieldCallbackAdapter createAdapter() {
        return create();
    }

    @Override
    public Object get() {
        return createAdapter();
    }

    public static final class SingletonHolder {
        /**
         * Lazily created when SingletonHolder is first loaded, which relies on Java
         * class-initialization guarantees instead of locking.
         */
        private static final ImageFieldCallbackAdapterProvider INSTANCE = new ImageFieldCallbackAdapterProvider();

        private SingletonHolder() {}

        public static ImageFieldCallbackAdapterProvider instance() {
            return INSTANCE;
        }
    }
}
