/*
 * Supplies a component's Android dependencies from one context: the context itself, the window and
 * sensor services looked up from it, and a bus from SafeBusFactory. The Injector wraps these
 * methods as providers and memoizes them where a component needs a single instance.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.impl.SafeBus;
import com.cyvaren.mobile.sdk._internal.impl.SafeBusFactory;

/**
 * The SDK's module for the Android services and the bus of a component.
 */
public class AndroidModule {
    private final Context context;

    public AndroidModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public WindowManager provideWindowManager() {
        // Casts the Object that getSystemService returns, and looks the service up again on every
        // call.
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public SensorManager provideSensorManager() {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public SafeBus provideBus() {
        // Calls the factory on every call; a component keeps one bus only because the Injector
        // wraps this method in a memoizing provider.
        return SafeBusFactory.create();
    }
}
