/*
 * Holds static setters that each write one field of a DocumentBaseOverlayView directly. The
 * overload is picked by the type of the second argument, so the view needs no setters of its own.
 * Nothing is checked: a null argument is stored as is, and a second call replaces the earlier
 * value.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

/** Sets what the SDK's component gives an overlay view. */
public final class ViewInjector {
    /**
     * Only the static methods are used, so no instance can be made.
     */
    private ViewInjector() {
    }

    public static void inject(DocumentBaseOverlayView view, CameraInitFailedBusEvent event) {
        view.cameraInitFailedBusEvent = event;
    }

    public static void inject(DocumentBaseOverlayView view, OverlayMetrics metrics) {
        view.overlayMetrics = metrics;
    }

    public static void inject(DocumentBaseOverlayView view, AuthorizationHelper helper) {
        view.authorizationHelper = helper;
    }

    public static void inject(DocumentBaseOverlayView view, OverlayTheme theme) {
        view.overlayTheme = theme;
    }

    public static void inject(DocumentBaseOverlayView view, Log2 log) {
        view.log = log;
    }

    public static void inject(DocumentBaseOverlayView view, OverlayLayout layout) {
        view.overlayLayout = layout;
    }
}
