package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Narrows the check-specific CheckParameters to the IParameters interface that consumers ask for.
 */
public final class CheckCaptureModule_GetIParametersFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetIParametersFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IParameters get() {
    // Any provider value that is not CheckParameters throws ClassCastException.
    return getIParameters(module, (CheckParameters) provider.get());
  }

  public static CheckCaptureModule_GetIParametersFactory create(CheckCaptureModule module,
      a_2 provider) {
    return new CheckCaptureModule_GetIParametersFactory(module, provider);
  }

  public static IParameters getIParameters(CheckCaptureModule module,
      CheckParameters provider) {
    return b_2.c(module.getIParameters(provider));
  }
}
