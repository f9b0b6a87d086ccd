/*
 * Static setters that each write one package-visible field of an ImageCaptureView. None of them
 * checks its argument, so a field stays null until its setter runs, and a later call overwrites
 * the earlier value.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.PreviewFrameHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.Camera;
import com.cyvaren.mobile.sdk._internal.impl.event.ApiEventManager;

/** Sets what the SDK's component gives an ImageCaptureView. */
public final class ImageCaptureView_MembersInjector {
    private ImageCaptureView_MembersInjector() {
    }

    public static void inject_bus(ImageCaptureView instance, IBus bus) {
        instance.bus = bus;
    }

    public static void inject_apiEventManager(ImageCaptureView instance, ApiEventManager apiEventManager) {
        instance.apiEventManager = apiEventManager;
    }

    /**
     * This writes cameraSource, not the view's private camera field, which is a separate
     * CameraDevice the view creates for itself.
     */
    public static void inject_camera(ImageCaptureView instance, Camera camera) {
        instance.cameraSource = camera;
    }

    public static void inject_previewFrameHandler(ImageCaptureView instance, PreviewFrameHandler previewFrameHandler) {
        instance.previewFrameHandler = previewFrameHandler;
    }

    public static void inject_surface(ImageCaptureView instance, SurfaceView surface) {
        instance.surface = surface;
    }
}
