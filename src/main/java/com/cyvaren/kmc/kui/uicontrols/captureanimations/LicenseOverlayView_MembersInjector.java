/*
 * Passes six dependencies into an existing LicenseOverlayView, each taken from its own
 * javax.inject Provider and handed to ViewInjector.inject. The providers are fixed at
 * construction. Every injectMembers call fetches fresh values from all six, in the same order that
 * LicenseOverlayView_Factory uses after building a view. It keeps no state beyond the provider
 * references.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewInjector;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LicenseOverlayView_MembersInjector implements MembersInjector {
  /**
   * Raw Provider fields: each value is cast only at its inject call, so a wrong binding shows up
   * as ClassCastException during injection.
   */
  private final Provider cameraInitFailedBusEventProvider;

  private final Provider overlayMetricsProvider;

  private final Provider authorizationHelperProvider;

  private final Provider overlayThemeProvider;

  private final Provider log2Provider;

  private final Provider overlayLayoutProvider;

  @Override
  public void injectMembers(Object instance) {
    // The generic entry point casts its argument. Any object other than a LicenseOverlayView
    // throws before a provider is touched.
    injectMembers((LicenseOverlayView) instance);
  }

  public void injectMembers(LicenseOverlayView instance) {
    // Steps run in sequence. A failure in one provider or inject call leaves the earlier values
    // passed and the later ones skipped.
    ViewInjector.inject(instance, (CameraInitFailedBusEvent) cameraInitFailedBusEventProvider.get());
    ViewInjector.inject(instance, (OverlayMetrics) overlayMetricsProvider.get());
    ViewInjector.inject(instance, (AuthorizationHelper) authorizationHelperProvider.get());
    ViewInjector.inject(instance, (OverlayTheme) overlayThemeProvider.get());
    ViewInjector.inject(instance, (Log2) log2Provider.get());
    ViewInjector.inject(instance, (OverlayLayout) overlayLayoutProvider.get());
  }

  /**
   * Each parameter is a raw Provider, so swapped arguments compile but fail when cast.
   */
  public LicenseOverlayView_MembersInjector(Provider cameraInitFailedBusEventProvider, Provider overlayMetricsProvider, Provider authorizationHelperProvider, Provider overlayThemeProvider, Provider log2Provider, Provider overlayLayoutProvider) {
    this.cameraInitFailedBusEventProvider = cameraInitFailedBusEventProvider;
    this.overlayMetricsProvider = overlayMetricsProvider;
    this.authorizationHelperProvider = authorizationHelperProvider;
    this.overlayThemeProvider = overlayThemeProvider;
    this.log2Provider = log2Provider;
    this.overlayLayoutProvider = overlayLayoutProvider;
  }

  public static MembersInjector create(Provider cameraInitFailedBusEventProvider, Provider overlayMetricsProvider, Provider authorizationHelperProvider, Provider overlayThemeProvider, Provider log2Provider, Provider overlayLayoutProvider) {
    // Returns the interface type, so callers reach only the untyped injectMembers(Object) unless
    // they cast back.
    return new LicenseOverlayView_MembersInjector(cameraInitFailedBusEventProvider, overlayMetricsProvider, authorizationHelperProvider, overlayThemeProvider, log2Provider, overlayLayoutProvider);
  }
}
