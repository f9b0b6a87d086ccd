package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * The input and output are both LookAndFeelParameters, but the module still sits between them, so
 * its return value is what gets supplied.
 */
public final class CheckCaptureModule_GetLookAndFeelParametersFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetLookAndFeelParametersFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LookAndFeelParameters get() {
    // Cast fails with ClassCastException for any other provider type.
    return getLookAndFeelParameters(module, (LookAndFeelParameters) provider.get());
  }

  public static CheckCaptureModule_GetLookAndFeelParametersFactory create(CheckCaptureModule module,
      a_2 provider) {
    return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, provider);
  }

  public static LookAndFeelParameters getLookAndFeelParameters(CheckCaptureModule module,
      LookAndFeelParameters provider) {
    return b_2.c(module.getLookAndFeelParameters(provider));
  }
}
