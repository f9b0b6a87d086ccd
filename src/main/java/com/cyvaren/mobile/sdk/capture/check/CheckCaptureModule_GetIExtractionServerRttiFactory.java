/*
 * Supplies an ICheckExtractionServer by casting the provider's value to RttiCheckExtractor and
 * handing it to the module's getIExtractionServerRtti method.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIExtractionServerRttiFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIExtractionServerRttiFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ICheckExtractionServer get() {
    // Every get call reads the provider again, so whether one server is shared depends on that
    // provider. A value that is not an RttiCheckExtractor fails the cast with ClassCastException.
    return getIExtractionServerRtti(module, (RttiCheckExtractor) provider.get());
  }

  public static CheckCaptureModule_GetIExtractionServerRttiFactory create(
      CheckCaptureModule module, Provider provider) {
    return new CheckCaptureModule_GetIExtractionServerRttiFactory(module, provider);
  }

  public static ICheckExtractionServer getIExtractionServerRtti(CheckCaptureModule module,
      RttiCheckExtractor provider) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.getIExtractionServerRtti(provider));
  }
}
