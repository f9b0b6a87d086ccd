package com.cyvaren.mobile.sdk.orientation;

import android.hardware.SensorManager;

import com.cyvaren.mobile.sdk._internal.IBus;

import l5.c_2;

/**
 * Builds a new OrientationSensor on every get(); nothing is cached here.
 */
public final class OrientationSensorFactory implements c_2 {
    private final i6.a_2 busProvider;
    private final i6.a_2 managerProvider;

    public OrientationSensorFactory(i6.a_2 busProvider, i6.a_2 managerProvider) {
        this.busProvider = busProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public Object get() {
        return this.newSensor();
    }

    public static OrientationSensorFactory of(i6.a_2 busProvider, i6.a_2 managerProvider) {
        return new OrientationSensorFactory(busProvider, managerProvider);
    }

    public static OrientationSensor createSensor(IBus bus, SensorManager manager) {
        return new OrientationSensor(bus, manager);
    }

    public OrientationSensor newSensor() {
        // The provided values are cast, so a provider returning the wrong type fails here with
        // ClassCastException.
        return createSensor((IBus)this.busProvider.get(), (SensorManager)this.managerProvider.get());
    }
}
