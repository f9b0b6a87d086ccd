/*
 * Builds a new YuvFrameProcessor for each call, around the IArgbToYuvConverter that
 * converterProvider yields at that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IArgbToYuvConverter;

public final class YuvFrameProcessorFactory implements dagger.internal.Factory {
  private final javax.inject.Provider converterProvider;

  public YuvFrameProcessorFactory(javax.inject.Provider converterProvider) {
    this.converterProvider = converterProvider;
  }

  public YuvFrameProcessor provideYuvFrameProcessor() {
    return create((IArgbToYuvConverter) converterProvider.get());
  }

  /**
   * The two create overloads differ by argument: a Provider gives back a factory, while a
   * converter gives back a processor directly.
   */
  public static YuvFrameProcessorFactory create(javax.inject.Provider converterProvider) {
    return new YuvFrameProcessorFactory(converterProvider);
  }

  public static YuvFrameProcessor create(IArgbToYuvConverter converter) {
    return new YuvFrameProcessor(converter);
  }

  @Override
  public Object get() {
    return provideYuvFrameProcessor();
  }
}
