package com.cyvaren.mobile.sdk.capture.check;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Supplies the RTTI check extraction server. Every get call reads the provider and asks the module
 * again, with nothing cached here.
 */
public final class CheckCaptureModule_GetIExtractionServerRttiFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetIExtractionServerRttiFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ICheckExtractionServer get() {
    // Throws ClassCastException if the provider yields anything but an RttiCheckExtractor.
    return getIExtractionServerRtti(module, (RttiCheckExtractor) provider.get());
  }

  public static CheckCaptureModule_GetIExtractionServerRttiFactory create(
      CheckCaptureModule module, a_2 provider) {
    return new CheckCaptureModule_GetIExtractionServerRttiFactory(module, provider);
  }

  public static ICheckExtractionServer getIExtractionServerRtti(CheckCaptureModule module,
      RttiCheckExtractor provider) {
    return b_2.c(module.getIExtractionServerRtti(provider));
  }
}
