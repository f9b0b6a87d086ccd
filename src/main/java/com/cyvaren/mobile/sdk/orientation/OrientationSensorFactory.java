/*
 * Dagger factory that builds a new OrientationSensor on each get() call, taking the bus and the
 * SensorManager from the two providers at that moment. The static helpers let generated code
 * create either the factory or a sensor directly.
 */
package com.cyvaren.mobile.sdk.orientation;

import android.hardware.SensorManager;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;

public final class OrientationSensorFactory implements Factory {
    private final javax.inject.Provider busProvider;
    private final javax.inject.Provider managerProvider;

    public OrientationSensorFactory(javax.inject.Provider busProvider, javax.inject.Provider managerProvider) {
        this.busProvider = busProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public Object get() {
        return this.newSensor();
    }

    public static OrientationSensorFactory of(javax.inject.Provider busProvider, javax.inject.Provider managerProvider) {
        return new OrientationSensorFactory(busProvider, managerProvider);
    }

    public static OrientationSensor createSensor(IBus bus, SensorManager manager) {
        return new OrientationSensor(bus, manager);
    }

    public OrientationSensor newSensor() {
        // The providers are raw, so if either returns another type these casts throw a
        // ClassCastException.
        return createSensor((IBus)this.busProvider.get(), (SensorManager)this.managerProvider.get());
    }
}
