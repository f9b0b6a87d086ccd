package com.cyvaren.mobile.sdk.capture.check;

import l5.b_2;
import l5.c_2;

/**
 * Takes no provider. The RTTI URI string comes from the module on every get call.
 */
public final class CheckCaptureModule_GetUriRttiFactory implements c_2 {
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getUriRtti(module);
  }

  public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule module) {
    return new CheckCaptureModule_GetUriRttiFactory(module);
  }

  public static String getUriRtti(CheckCaptureModule module) {
    return b_2.c(module.getUriRtti());
  }
}
