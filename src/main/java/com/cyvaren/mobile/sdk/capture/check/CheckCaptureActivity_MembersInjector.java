/*
 * Static setters that each write one field of a CheckCaptureActivity with the value given. Each
 * call overwrites the previous value, so the last one set wins. The private constructor prevents
 * instances.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.presenter.Presenter;

/** Sets a CheckCaptureActivity's own fields (CaptureActivity_MembersInjector sets the inherited ones). */
public final class CheckCaptureActivity_MembersInjector {
    private CheckCaptureActivity_MembersInjector() {
    }

    public static void inject_presenter(CheckCaptureActivity instance, Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void inject_imageStorage(CheckCaptureActivity instance, IImageStorage imageStorage) {
        instance.imageStorage = imageStorage;
    }

    public static void inject_overlayView(CheckCaptureActivity instance, IOverlayView overlayView) {
        instance.overlayView = overlayView;
    }
}
