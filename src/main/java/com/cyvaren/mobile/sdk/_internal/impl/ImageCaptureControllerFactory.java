package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

public final class ImageCaptureControllerFactory implements l5.c_2 {
  private final i6.a_2 busProvider;

  public ImageCaptureControllerFactory(i6.a_2 busProvider) {
    this.busProvider = busProvider;
  }

  /**
   * Each call builds a new controller, which registers itself on the bus in its constructor.
   */
  public ImageCaptureController provideImageCaptureController() {
    return create((IBus) busProvider.get());
  }

  public static ImageCaptureControllerFactory createFromProvider(i6.a_2 busProvider) {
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
