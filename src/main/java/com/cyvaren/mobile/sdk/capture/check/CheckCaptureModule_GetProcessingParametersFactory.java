/*
 * Supplies ProcessingParameters by reading a ProcessingParameters from the provider and passing it
 * through the module's getProcessingParameters method. The input and output have the same type, so
 * the module may hand back its argument or replace it.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetProcessingParametersFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetProcessingParametersFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProcessingParameters get() {
    // The provider is read on every get call, and a value of another type fails this cast with
    // ClassCastException.
    return getProcessingParameters(module, (ProcessingParameters) provider.get());
  }

  public static CheckCaptureModule_GetProcessingParametersFactory create(
      CheckCaptureModule module, Provider provider) {
    return new CheckCaptureModule_GetProcessingParametersFactory(module, provider);
  }

  public static ProcessingParameters getProcessingParameters(CheckCaptureModule module,
      ProcessingParameters provider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.getProcessingParameters(provider));
  }
}
