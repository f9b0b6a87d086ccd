package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Exposes the RTTI JSON helper through the IJsonExactionHelper interface. The module chooses what
 * is returned, and each get call repeats the lookup.
 */
public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IJsonExactionHelper get() {
    // The cast pins the provider to RttiJsonExactionHelper; any other type throws
    // ClassCastException.
    return getIJsonExactionHelperRtti(module, (RttiJsonExactionHelper) provider.get());
  }

  public static CheckCaptureModule_GetIJsonExactionHelperRttiFactory create(
      CheckCaptureModule module, a_2 provider) {
    return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, provider);
  }

  public static IJsonExactionHelper getIJsonExactionHelperRtti(CheckCaptureModule module,
      RttiJsonExactionHelper provider) {
    return b_2.c(module.getIJsonExactionHelperRtti(provider));
  }
}
