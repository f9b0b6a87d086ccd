/*
 * Supplies DefaultComponent objects through the Factory get() contract, with one shared factory
 * reached via getInstance(). Each get() or getDefaultComponent() call builds a new
 * DefaultComponent, and nothing is cached.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class DefaultComponentFactory implements dagger.internal.Factory {

    public static final class DefaultComponentHolder {

        /**
         * Created when the JVM first initializes this holder class, which happens on the first
         * getInstance() call.
         */
        private static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();

        private DefaultComponentHolder() {
        }
        public static DefaultComponentFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DefaultComponentFactory getInstance() {
        return DefaultComponentHolder.getInstance();
    }

    public static DefaultComponent createDefaultComponent() {
        return new DefaultComponent();
    }

	@Override
    public Object get() {
        return getDefaultComponent();
    }
    
    @SuppressWarnings("static-method")
    public DefaultComponent getDefaultComponent() {
        return DefaultComponentFactory.createDefaultComponent();
    }
}
