/*
 * Builds a new ImageCaptureController for each call from the bus that busProvider supplies; each
 * new controller registers itself on that bus, so repeated calls add more subscribers.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

public final class ImageCaptureControllerFactory implements dagger.internal.Factory {
  private final javax.inject.Provider busProvider;

  public ImageCaptureControllerFactory(javax.inject.Provider busProvider) {
    this.busProvider = busProvider;
  }

  public ImageCaptureController provideImageCaptureController() {
    return create((IBus) busProvider.get());
  }

  /**
   * Only wraps the provider; the bus is not resolved until a controller is requested.
   */
  public static ImageCaptureControllerFactory createFromProvider(javax.inject.Provider busProvider) {
    return new ImageCaptureControllerFactory(busProvider);
  }

  public static ImageCaptureController create(IBus bus) {
    return new ImageCaptureController(bus);
  }

  @Override
  public Object get() {
    return provideImageCaptureController();
  }
}
