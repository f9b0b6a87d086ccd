/*
 * Creates LicenseOverlayView instances and passes each one six dependencies through
 * ViewInjector.inject. Each value comes from its own javax.inject Provider. The constructor or
 * create stores seven providers: the Context provider is used only to build the view, and the rest
 * supply the injected values. Each get call builds a new view and queries every provider again.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LicenseOverlayView_Factory implements Factory {
  /**
   * Read only in get, where its value is handed to the LicenseOverlayView constructor.
   */
  private final Provider contextProvider;

  /**
   * Raw Provider fields: each result is cast at its inject call, so a mis-bound provider fails
   * there with ClassCastException.
   */
  private final Provider cameraInitFailedBusEventProvider;

  private final Provider overlayMetricsProvider;

  private final Provider authorizationHelperProvider;

  private final Provider overlayThemeProvider;

  private final Provider log2Provider;

  private final Provider overlayLayoutProvider;

  @Override
  public LicenseOverlayView get() {
    // The view is constructed before any injection, so its constructor runs without the six
    // values. Only the later inject calls supply them.
    LicenseOverlayView instance = newInstance((Context) contextProvider.get());
    // The injection order matches LicenseOverlayView_MembersInjector. If a provider throws midway,
    // get returns nothing and the partly injected view is dropped.
    ViewInjector.inject(instance, (CameraInitFailedBusEvent) cameraInitFailedBusEventProvider.get());
    ViewInjector.inject(instance, (OverlayMetrics) overlayMetricsProvider.get());
    ViewInjector.inject(instance, (AuthorizationHelper) authorizationHelperProvider.get());
    ViewInjector.inject(instance, (OverlayTheme) overlayThemeProvider.get());
    ViewInjector.inject(instance, (Log2) log2Provider.get());
    ViewInjector.inject(instance, (OverlayLayout) overlayLayoutProvider.get());
    return instance;
  }

  /**
   * The argument order must follow the field order, since every parameter is a raw Provider and a
   * swap would still compile.
   */
  public LicenseOverlayView_Factory(Provider contextProvider, Provider cameraInitFailedBusEventProvider, Provider overlayMetricsProvider, Provider authorizationHelperProvider, Provider overlayThemeProvider, Provider log2Provider, Provider overlayLayoutProvider) {
    this.contextProvider = contextProvider;
    this.cameraInitFailedBusEventProvider = cameraInitFailedBusEventProvider;
    this.overlayMetricsProvider = overlayMetricsProvider;
    this.authorizationHelperProvider = authorizationHelperProvider;
    this.overlayThemeProvider = overlayThemeProvider;
    this.log2Provider = log2Provider;
    this.overlayLayoutProvider = overlayLayoutProvider;
  }

  public static LicenseOverlayView_Factory create(Provider contextProvider, Provider cameraInitFailedBusEventProvider, Provider overlayMetricsProvider, Provider authorizationHelperProvider, Provider overlayThemeProvider, Provider log2Provider, Provider overlayLayoutProvider) {
    return new LicenseOverlayView_Factory(contextProvider, cameraInitFailedBusEventProvider, overlayMetricsProvider, authorizationHelperProvider, overlayThemeProvider, log2Provider, overlayLayoutProvider);
  }

  /**
   * Builds a bare view from a Context, without any of the six inject calls that get performs.
   */
  public static LicenseOverlayView newInstance(Context context) {
    return new LicenseOverlayView(context);
  }
}
