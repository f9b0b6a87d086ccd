/*
 * Keeps one shared factory instance, created lazily, while every get call builds a new
 * Base64Decoder.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class Base64DecoderFactory implements dagger.internal.Factory {
  /**
   * The nested holder class delays creating INSTANCE until getInstance first runs.
   */
  private static final class InstanceHolder {
    private static final Base64DecoderFactory INSTANCE = new Base64DecoderFactory();
  }

  public static Base64DecoderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public Base64Decoder provideBase64Decoder() {
    return create();
  }

  public static Base64Decoder create() {
    return new Base64Decoder();
  }

  @Override
  public Object get() {
    return provideBase64Decoder();
  }
}
