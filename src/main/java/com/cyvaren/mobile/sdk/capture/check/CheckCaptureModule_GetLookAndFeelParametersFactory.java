/*
 * Supplies LookAndFeelParameters by reading a LookAndFeelParameters from the provider and passing
 * it through the module's getLookAndFeelParameters method. The input and output have the same
 * type, so the module may hand back its argument or replace it.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetLookAndFeelParametersFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetLookAndFeelParametersFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LookAndFeelParameters get() {
    // The provider is read on every get call, and a value of another type fails this cast with
    // ClassCastException.
    return getLookAndFeelParameters(module, (LookAndFeelParameters) provider.get());
  }

  public static CheckCaptureModule_GetLookAndFeelParametersFactory create(CheckCaptureModule module,
      Provider provider) {
    return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, provider);
  }

  public static LookAndFeelParameters getLookAndFeelParameters(CheckCaptureModule module,
      LookAndFeelParameters provider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.getLookAndFeelParameters(provider));
  }
}
