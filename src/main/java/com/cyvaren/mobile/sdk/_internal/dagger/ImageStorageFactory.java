/*
 * Hands out the component's IImageStorage through dagger's Factory interface; getImageStorage, get
 * and the static provideImageStorage all resolve it the same way.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk.capture.IImageStorage;

public final class ImageStorageFactory implements dagger.internal.Factory {
  private final SdkComponent component;

  public ImageStorageFactory(SdkComponent component) {
    this.component = component;
  }

  public IImageStorage getImageStorage() {
    return provideImageStorage(component);
  }

  public static ImageStorageFactory create(SdkComponent component) {
    return new ImageStorageFactory(component);
  }

  public static IImageStorage provideImageStorage(SdkComponent component) {
    // The component is asked again on every call, and a null result throws NullPointerException
    // instead of reaching the caller.
    return (IImageStorage) dagger.internal.Preconditions.checkNotNullFromProvides(component.getIImageStorage());
  }

  @Override
  public Object get() {
    return provideImageStorage(component);
  }
}
