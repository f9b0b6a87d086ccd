package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Exposes the KTA JSON helper through the IJsonExactionHelper interface. The module chooses what
 * is returned, and each get call repeats the lookup.
 */
public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory implements c_2 {
  private final CheckCaptureModule module;

  private final a_2 provider;

  public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(CheckCaptureModule module,
      a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IJsonExactionHelper get() {
    // The cast pins the provider to KtaJsonExactionHelper; any other type throws
    // ClassCastException.
    return getIJsonExactionHelperKta(module, (KtaJsonExactionHelper) provider.get());
  }

  public static CheckCaptureModule_GetIJsonExactionHelperKtaFactory create(
      CheckCaptureModule module, a_2 provider) {
    return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, provider);
  }

  public static IJsonExactionHelper getIJsonExactionHelperKta(CheckCaptureModule module,
      KtaJsonExactionHelper provider) {
    return b_2.c(module.getIJsonExactionHelperKta(provider));
  }
}
