package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * The input and output are both ProcessingParameters, but the module still sits between them, so
 * its return value is what gets supplied.
 */
public final class CheckCaptureModule_GetProcessingParametersFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetProcessingParametersFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProcessingParameters get() {
    // Cast fails with ClassCastException for any other provider type.
    return getProcessingParameters(module, (ProcessingParameters) provider.get());
  }

  public static CheckCaptureModule_GetProcessingParametersFactory create(
      CheckCaptureModule module, a_2 provider) {
    return new CheckCaptureModule_GetProcessingParametersFactory(module, provider);
  }

  public static ProcessingParameters getProcessingParameters(CheckCaptureModule module,
      ProcessingParameters provider) {
    return b_2.c(module.getProcessingParameters(provider));
  }
}
