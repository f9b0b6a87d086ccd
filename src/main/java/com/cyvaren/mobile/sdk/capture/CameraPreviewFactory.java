/*
 * Hands out CameraPreviewController instances, also through Dagger's raw Factory interface; get,
 * createController and newPreviewController all build a new controller, so only the factory is
 * shared.
 */
package com.cyvaren.mobile.sdk.capture;

import dagger.internal.Factory;

public final class CameraPreviewFactory implements Factory {
    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call.
     */
    public static final class SingletonHolder {
        private static final CameraPreviewFactory INSTANCE = new CameraPreviewFactory();

        private SingletonHolder() {}

        public static CameraPreviewFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CameraPreviewFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static CameraPreviewController newPreviewController() {
        return new CameraPreviewController();
    }

    public CameraPreviewController createController() {
        return newPreviewController();
    }

    @Override
    public Object get() {
        return createController();
    }
}
