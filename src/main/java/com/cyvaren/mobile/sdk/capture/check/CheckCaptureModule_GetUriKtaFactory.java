package com.cyvaren.mobile.sdk.capture.check;

import l5.b_2;
import l5.c_2;

/**
 * Takes no provider. The KTA URI string comes from the module on every get call.
 */
public final class CheckCaptureModule_GetUriKtaFactory implements c_2 {
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getUriKta(module);
  }

  public static CheckCaptureModule_GetUriKtaFactory create(CheckCaptureModule module) {
    return new CheckCaptureModule_GetUriKtaFactory(module);
  }

  public static String getUriKta(CheckCaptureModule module) {
    return b_2.c(module.getUriKta());
  }
}
