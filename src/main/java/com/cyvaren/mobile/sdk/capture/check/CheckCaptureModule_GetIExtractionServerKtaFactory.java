/*
 * Supplies an ICheckExtractionServer by casting the provider's value to KtaCheckExtractor and
 * handing it to the module's getIExtractionServerKta method.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIExtractionServerKtaFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIExtractionServerKtaFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ICheckExtractionServer get() {
    // Every get call reads the provider again, so whether one server is shared depends on that
    // provider. A value of another type fails the cast with ClassCastException.
    return getIExtractionServerKta(module, (KtaCheckExtractor) provider.get());
  }

  public static CheckCaptureModule_GetIExtractionServerKtaFactory create(CheckCaptureModule module,
      Provider provider) {
    return new CheckCaptureModule_GetIExtractionServerKtaFactory(module, provider);
  }

  public static ICheckExtractionServer getIExtractionServerKta(CheckCaptureModule module,
      KtaCheckExtractor provider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.getIExtractionServerKta(provider));
  }
}
