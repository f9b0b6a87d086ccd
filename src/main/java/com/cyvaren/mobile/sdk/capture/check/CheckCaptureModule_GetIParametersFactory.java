/*
 * Supplies an IParameters by casting the provider's value to CheckParameters and passing it
 * through the module's getIParameters method.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIParametersFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIParametersFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IParameters get() {
    // The provider is read on every get call. A value of another type fails the cast with
    // ClassCastException.
    return getIParameters(module, (CheckParameters) provider.get());
  }

  public static CheckCaptureModule_GetIParametersFactory create(CheckCaptureModule module,
      Provider provider) {
    return new CheckCaptureModule_GetIParametersFactory(module, provider);
  }

  public static IParameters getIParameters(CheckCaptureModule module,
      CheckParameters provider) {
    // A null returned by the module method makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getIParameters(provider));
  }
}
