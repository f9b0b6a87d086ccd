package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.view.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import i6.a_2;

import k5.b_2;

/**
 * Injects six dependencies into a DocumentBaseOverlayView that already exists. Each injectMembers
 * call reads every provider once, so what the view receives depends on whether a provider returns
 * a shared or a fresh object.
 */
public final class DocumentBaseOverlayView_MembersInjector implements b_2 {
  private final a_2 cameraInitFailedBusEventProvider;

  private final a_2 overlayMetricsProvider;

  private final a_2 authorizationHelperProvider;

  private final a_2 overlayThemeProvider;

  private final a_2 log2Provider;

  private final a_2 overlayLayoutProvider;

  @Override
  public void injectMembers(Object instance) {
    // This cast throws ClassCastException when given any object that is not a
    // DocumentBaseOverlayView.
    injectMembers((DocumentBaseOverlayView) instance);
  }

  public void injectMembers(DocumentBaseOverlayView instance) {
    // Each cast picks the ViewInjector.inject overload for that type. A provider that yields
    // another type fails here with ClassCastException, after the earlier injections have already
    // been applied.
    ViewInjector.inject(instance, (CameraInitFailedBusEvent) cameraInitFailedBusEventProvider.get());
    ViewInjector.inject(instance, (OverlayMetrics) overlayMetricsProvider.get());
    ViewInjector.inject(instance, (AuthorizationHelper) authorizationHelperProvider.get());
    ViewInjector.inject(instance, (OverlayTheme) overlayThemeProvider.get());
    ViewInjector.inject(instance, (Log2) log2Provider.get());
    ViewInjector.inject(instance, (OverlayLayout) overlayLayoutProvider.get());
  }

  public DocumentBaseOverlayView_MembersInjector(a_2 cameraInitFailedBusEventProvider, a_2 overlayMetricsProvider, a_2 authorizationHelperProvider, a_2 overlayThemeProvider, a_2 log2Provider, a_2 overlayLayoutProvider) {
    this.cameraInitFailedBusEventProvider = cameraInitFailedBusEventProvider;
    this.overlayMetricsProvider = overlayMetricsProvider;
    this.authorizationHelperProvider = authorizationHelperProvider;
    this.overlayThemeProvider = overlayThemeProvider;
    this.log2Provider = log2Provider;
    this.overlayLayoutProvider = overlayLayoutProvider;
  }

  /**
   * Builds a new injector on every call and keeps no cache.
   */
  public static b_2 create(a_2 cameraInitFailedBusEventProvider, a_2 overlayMetricsProvider, a_2 authorizationHelperProvider, a_2 overlayThemeProvider, a_2 log2Provider, a_2 overlayLayoutProvider) {
    return new DocumentBaseOverlayView_MembersInjector(cameraInitFailedBusEventProvider, overlayMetricsProvider, authorizationHelperProvider, overlayThemeProvider, log2Provider, overlayLayoutProvider);
  }
}
