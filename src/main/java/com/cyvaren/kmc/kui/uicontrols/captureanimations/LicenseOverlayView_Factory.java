package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.view.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import i6.a_2;

import l5.c_2;

/**
 * Creates a new LicenseOverlayView on every get() and injects the same six dependencies, in the
 * same order, as LicenseOverlayView_MembersInjector.
 */
public final class LicenseOverlayView_Factory implements c_2 {
  private final a_2 contextProvider;

  private final a_2 cameraInitFailedBusEventProvider;

  private final a_2 overlayMetricsProvider;

  private final a_2 authorizationHelperProvider;

  private final a_2 overlayThemeProvider;

  private final a_2 log2Provider;

  private final a_2 overlayLayoutProvider;

  @Override
  public LicenseOverlayView get() {
    // The view is constructed before any injection, so its constructor runs without the injected
    // members.
    LicenseOverlayView instance = newInstance((Context) contextProvider.get());
    // If a provider returns the wrong type, the cast throws and the partly injected view is lost.
    ViewInjector.inject(instance, (CameraInitFailedBusEvent) cameraInitFailedBusEventProvider.get());
    ViewInjector.inject(instance, (OverlayMetrics) overlayMetricsProvider.get());
    ViewInjector.inject(instance, (AuthorizationHelper) authorizationHelperProvider.get());
    ViewInjector.inject(instance, (OverlayTheme) overlayThemeProvider.get());
    ViewInjector.inject(instance, (Log2) log2Provider.get());
    ViewInjector.inject(instance, (OverlayLayout) overlayLayoutProvider.get());
    return instance;
  }

  public LicenseOverlayView_Factory(a_2 contextProvider, a_2 cameraInitFailedBusEventProvider, a_2 overlayMetricsProvider, a_2 authorizationHelperProvider, a_2 overlayThemeProvider, a_2 log2Provider, a_2 overlayLayoutProvider) {
    this.contextProvider = contextProvider;
    this.cameraInitFailedBusEventProvider = cameraInitFailedBusEventProvider;
    this.overlayMetricsProvider = overlayMetricsProvider;
    this.authorizationHelperProvider = authorizationHelperProvider;
    this.overlayThemeProvider = overlayThemeProvider;
    this.log2Provider = log2Provider;
    this.overlayLayoutProvider = overlayLayoutProvider;
  }

  /**
   * Builds a new factory on every call and keeps no cache.
   */
  public static LicenseOverlayView_Factory create(a_2 contextProvider, a_2 cameraInitFailedBusEventProvider, a_2 overlayMetricsProvider, a_2 authorizationHelperProvider, a_2 overlayThemeProvider, a_2 log2Provider, a_2 overlayLayoutProvider) {
    return new LicenseOverlayView_Factory(contextProvider, cameraInitFailedBusEventProvider, overlayMetricsProvider, authorizationHelperProvider, overlayThemeProvider, log2Provider, overlayLayoutProvider);
  }

  /**
   * Only constructs the view. A view created through this method gets no injected members unless
   * an injector is run on it afterwards.
   */
  public static LicenseOverlayView newInstance(Context context) {
    return new LicenseOverlayView(context);
  }
}
