package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.mobile.sdk._internal.camera.ImageDataToBitmap;

/** Sets what the SDK's component gives a BarCodeCaptureView beyond ImageCaptureView's. */
public final class BarCodeCaptureView_MembersInjector {
    private BarCodeCaptureView_MembersInjector() {
    }

    public static void inject_imageDataToBitmap(BarCodeCaptureView instance, ImageDataToBitmap imageDataToBitmap) {
        instance.imageDataToBitmap = imageDataToBitmap;
    }
}
