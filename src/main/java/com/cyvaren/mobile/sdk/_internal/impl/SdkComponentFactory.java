/*
 * Supplies a new CameraController on each get, from one shared factory instance that a nested
 * holder class creates lazily.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class SdkComponentFactory implements dagger.internal.Factory {
  private static final class InstanceHolder {
    private static final SdkComponentFactory INSTANCE = new SdkComponentFactory();
  }

  public static SdkComponentFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public CameraController provideCameraController() {
    return create();
  }

  public static CameraController create() {
    return new CameraController();
  }

  @Override
  public Object get() {
    return provideCameraController();
  }
}
