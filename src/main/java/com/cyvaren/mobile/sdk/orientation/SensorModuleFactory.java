/*
 * Dagger factory whose get() returns a new SensorConfig on every call, with one shared factory
 * instance reachable through getInstance.
 */
package com.cyvaren.mobile.sdk.orientation;

import dagger.internal.Factory;

public final class SensorModuleFactory implements Factory {
    public static SensorModuleFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static SensorConfig newConfig() {
        return new SensorConfig();
    }

    @Override
    public Object get() {
        return this.createConfig();
    }

    public static final class SingletonHolder {
        /**
         * INSTANCE is created when SingletonHolder is first loaded, which is on the first
         * getInstance call.
         */
        private static final SensorModuleFactory INSTANCE = new SensorModuleFactory();

        private SingletonHolder() {
        }

        public static SensorModuleFactory getInstance() {
            return INSTANCE;
        }
    }

    public SensorConfig createConfig() {
        return newConfig();
    }
}
