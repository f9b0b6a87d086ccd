/*
 * Supplies SimpleComponent objects through the Factory get() contract, reached via one shared
 * factory from getInstance(). Both getSimpleComponent() and get() return a new SimpleComponent on
 * every call.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class SimpleComponentFactory implements dagger.internal.Factory {

    public static final class SimpleComponentHolder {

        /**
         * The JVM initializes the holder, and so this instance, once on its first use.
         */
        private static final SimpleComponentFactory INSTANCE = new SimpleComponentFactory();

        private SimpleComponentHolder() {
        }
        public static SimpleComponentFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SimpleComponentFactory getInstance() {
        return SimpleComponentHolder.getInstance();
    }

    public static SimpleComponent createSimpleComponent() {
        return new SimpleComponent();
    }

	@Override
    public Object get() {
        return getSimpleComponent();
    }
    
    @SuppressWarnings("static-method")
    public SimpleComponent getSimpleComponent() {
        return SimpleComponentFactory.createSimpleComponent();
    }
}
