/*
 * Supplies PeriodicViewInvalidator objects through the Factory get() contract from a single shared
 * factory. Each get() creates a separate invalidator with its own Handler and task, so one
 * caller's stop() does not cancel another caller's refresh cycle.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class PeriodicViewInvalidatorFactory implements dagger.internal.Factory {

    public static final class PeriodicViewInvalidatorHolder {

        /**
         * Created on the first getInstance() call, when the holder class is initialized.
         */
        private static final PeriodicViewInvalidatorFactory INSTANCE = new PeriodicViewInvalidatorFactory();

        private PeriodicViewInvalidatorHolder() {
        }
        public static PeriodicViewInvalidatorFactory getInstance() {
            return INSTANCE;
        }
    }

    public static PeriodicViewInvalidatorFactory getInstance() {
        return PeriodicViewInvalidatorHolder.getInstance();
    }

    public static PeriodicViewInvalidator createPeriodicViewInvalidator() {
        return new PeriodicViewInvalidator();
    }

	@Override
    public Object get() {
        return getPeriodicViewInvalidator();
    }
    
    @SuppressWarnings("static-method")
    public PeriodicViewInvalidator getPeriodicViewInvalidator() {
        return PeriodicViewInvalidatorFactory.createPeriodicViewInvalidator();
    }
}
