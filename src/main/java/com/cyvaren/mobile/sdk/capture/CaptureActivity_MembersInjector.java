/*
 * Holds static setters that each write one package-private field of a CaptureActivity; being in
 * the same package is what lets them reach those fields. CaptureActivity.onCreate adds
 * buttonsBarView to its layout and onDestroy calls captureController.stop. Both therefore have to
 * be set before those run, or the calls throw on null. A second call replaces the earlier value.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

/** Sets the fields every capture screen inherits from CaptureActivity. */
public final class CaptureActivity_MembersInjector {
    /**
     * Only the static methods are used, so no instance can be made.
     */
    private CaptureActivity_MembersInjector() {
    }

    public static void inject_permissionChecker(CaptureActivity instance, PermissionChecker permissionChecker) {
        instance.permissionChecker = permissionChecker;
    }

    public static void inject_imageStorage(CaptureActivity instance, IImageStorage imageStorage) {
        instance.imageStorage = imageStorage;
    }

    public static void inject_imageParamsStore(CaptureActivity instance, ImageOptions imageParamsStore) {
        instance.imageParamsStore = imageParamsStore;
    }

    public static void inject_captureController(CaptureActivity instance, CaptureController captureController) {
        instance.captureController = captureController;
    }

    public static void inject_buttonsBarView(CaptureActivity instance, ButtonsBarView buttonsBarView) {
        instance.buttonsBarView = buttonsBarView;
    }

    public static void inject_stringIdGenerator(CaptureActivity instance, StringIdGenerator stringIdGenerator) {
        instance.stringIdGenerator = stringIdGenerator;
    }
}
