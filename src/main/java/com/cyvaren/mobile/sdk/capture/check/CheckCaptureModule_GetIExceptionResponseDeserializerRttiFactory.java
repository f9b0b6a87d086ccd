/*
 * Supplies an IExceptionResponseDeserializer by passing the provider's value to the module's
 * getIExceptionResponseDeserializerRtti method. get reads the provider and hands the raw value to
 * the static helper, which does both the cast and the null check.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IExceptionResponseDeserializer get() {
    return getIExceptionResponseDeserializerRtti(module, provider.get());
  }

  public static CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory create(
      CheckCaptureModule module, Provider provider) {
    return new CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, provider);
  }

  public static IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(
      CheckCaptureModule module,
      Object provider) {
    // The parameter is typed Object, so the cast to
    // CheckCaptureModule.RttiExceptionResponseDeserializer happens here and throws
    // ClassCastException for any other type. A null returned by the module method makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getIExceptionResponseDeserializerRtti(
        (CheckCaptureModule.RttiExceptionResponseDeserializer) provider));
  }
}
