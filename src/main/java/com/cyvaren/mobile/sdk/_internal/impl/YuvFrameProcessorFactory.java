package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IArgbToYuvConverter;

public final class YuvFrameProcessorFactory implements l5.c_2 {
  private final i6.a_2 converterProvider;

  public YuvFrameProcessorFactory(i6.a_2 converterProvider) {
    this.converterProvider = converterProvider;
  }

  public YuvFrameProcessor provideYuvFrameProcessor() {
    return create((IArgbToYuvConverter) converterProvider.get());
  }

  /**
   * Both statics are named create and the argument type selects one, so a bare null argument would
   * not compile.
   */
  public static YuvFrameProcessorFactory create(i6.a_2 converterProvider) {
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
