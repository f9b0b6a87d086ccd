package com.cyvaren.mobile.sdk.capture.check;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Supplies the KTA check extraction server. Every get call reads the provider and asks the module
 * again, with nothing cached here.
 */
public final class CheckCaptureModule_GetIExtractionServerKtaFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetIExtractionServerKtaFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ICheckExtractionServer get() {
    // Throws ClassCastException if the provider yields anything but a KtaCheckExtractor.
    return getIExtractionServerKta(module, (KtaCheckExtractor) provider.get());
  }

  public static CheckCaptureModule_GetIExtractionServerKtaFactory create(CheckCaptureModule module,
      a_2 provider) {
    return new CheckCaptureModule_GetIExtractionServerKtaFactory(module, provider);
  }

  public static ICheckExtractionServer getIExtractionServerKta(CheckCaptureModule module,
      KtaCheckExtractor provider) {
    return b_2.c(module.getIExtractionServerKta(provider));
  }
}
