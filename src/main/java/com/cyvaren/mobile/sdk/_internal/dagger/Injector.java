package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.camera.CameraWrapper;
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInitAndBusRegister;
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInjector;
import com.cyvaren.mobile.sdk._internal.impl.DisplayOrientationListenerFactory;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureController;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureControllerFactory;
import com.cyvaren.mobile.sdk._internal.impl.ImageOptionsStoreFactory;
import com.cyvaren.mobile.sdk._internal.impl.PeriodicViewInvalidatorFactory;
import com.cyvaren.mobile.sdk._internal.impl.RealtimeVideoForwarderFactory;
import com.cyvaren.mobile.sdk._internal.impl.SafeBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusStatistics;
import com.cyvaren.mobile.sdk._internal.view.ViewRefresher;
import com.cyvaren.mobile.sdk.capture.CameraPreviewFactory;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk._internal.dagger.ImageStorageFactory;
import com.cyvaren.mobile.sdk.orientation.OrientationSensor;
import com.cyvaren.mobile.sdk.orientation.OrientationSensorFactory;
import com.cyvaren.mobile.sdk.view.CameraView;

import java.util.Map;
import java.util.WeakHashMap;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The SDK's component, one per context (a capture screen): it creates the factories over its
 * modules and hands out what the SDK's activities and views inject. The bus and the components
 * that register on it are made once per component.
 */
public class Injector {
    private static final Map<Context, Injector> injectors = new WeakHashMap<>();

    private final Provider<SafeBus> busProvider;
    private final Provider<ImageCaptureController> imageCaptureControllerProvider;
    private final Provider<OrientationSensor> orientationSensorProvider;
    private final Provider<IImageStorage> imageStorageProvider;
    private final MembersInjector<ComponentsInitAndBusRegister> componentsInjector;

    public static synchronized Injector getInjector(Context context) {
        Injector injector = injectors.get(context);
        if (injector == null) {
            AppContextProvider.setContext(context);
            injector = new Injector(new AndroidModule(context), new SdkComponent());
            injectors.put(context, injector);
        }
        return injector;
    }

    @SuppressWarnings("unchecked")
    Injector(AndroidModule androidModule, SdkComponent sdkComponent) {
        Provider<Object> context = androidModule::provideContext;
        busProvider = DoubleCheck.provider((Provider<SafeBus>) androidModule::provideBus);
        imageCaptureControllerProvider = DoubleCheck.provider(ImageCaptureControllerFactory.createFromProvider(busProvider));
        orientationSensorProvider = DoubleCheck.provider(OrientationSensorFactory.of(busProvider, (Provider<Object>) androidModule::provideSensorManager));
        imageStorageProvider = DoubleCheck.provider(ImageStorageFactory.create(sdkComponent));
        componentsInjector = ComponentsInjector.create(
                imageCaptureControllerProvider,
                DoubleCheck.provider(RealtimeVideoForwarderFactory.createFromProvider(busProvider)),
                DoubleCheck.provider(DisplayOrientationListenerFactory.create(context, (Provider<Object>) androidModule::provideWindowManager, busProvider)),
                DoubleCheck.provider((Provider<CameraView>) () -> new CameraView(busProvider.get())),
                orientationSensorProvider,
                DoubleCheck.provider((Provider<CameraDevice>) CameraDevice::new),
                DoubleCheck.provider((Provider<FocusStatistics>) FocusStatistics::new));
    }

    /** Creates the components that work over the bus (capture, video, orientation) and keeps them. */
    public void inject(ComponentsInitAndBusRegister instance) {
        componentsInjector.injectMembers(instance);
    }

    public SafeBus getBus() {
        return busProvider.get();
    }

    public ImageCaptureController getImageCaptureController() {
        return imageCaptureControllerProvider.get();
    }

    public OrientationSensor getOrientationSensor() {
        return orientationSensorProvider.get();
    }

    public CameraWrapper getCameraWrapper() {
        return CameraPreviewFactory.getInstance().createController();
    }

    public ImageOptions getImageOptions() {
        return ImageOptionsStoreFactory.getInstance().getStore();
    }

    public IImageStorage getImageStorage() {
        return imageStorageProvider.get();
    }

    public ViewRefresher getViewRefresher() {
        return PeriodicViewInvalidatorFactory.getInstance().getPeriodicViewInvalidator();
    }
}
