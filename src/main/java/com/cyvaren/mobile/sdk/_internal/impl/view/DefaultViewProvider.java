/*
 * A Dagger-style factory that creates a new ViewDelegate on every get(), while the factory itself
 * is one shared instance kept in a nested holder class.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

public final class DefaultViewProvider implements dagger.internal.Factory {
    public static DefaultViewProvider instance() {
        return SingletonHolder.instance();
    }

    public static ViewDelegate newDelegate() {
        return new ViewDelegate();
    }

    public ViewDelegate createDelegate() {
        return newDelegate();
    }

    @Override
    public Object get() {
        return createDelegate();
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first loaded on the first instance() call, so no
         * locking is needed.
         */
        private static final DefaultViewProvider INSTANCE = new DefaultViewProvider();

        private SingletonHolder() {}

        public static DefaultViewProvider instance() {
            return INSTANCE;
        }
    }
}
