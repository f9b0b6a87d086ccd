/*
 * Supplies an IJsonExactionHelper by casting the provider's value to KtaJsonExactionHelper and
 * passing it through the module's getIJsonExactionHelperKta method. The module method may return
 * its argument or a different object.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IJsonExactionHelper get() {
    // The provider is read on every get call, and a value of another type throws
    // ClassCastException at this cast.
    return getIJsonExactionHelperKta(module, (KtaJsonExactionHelper) provider.get());
  }

  public static CheckCaptureModule_GetIJsonExactionHelperKtaFactory create(
      CheckCaptureModule module, Provider provider) {
    return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, provider);
  }

  public static IJsonExactionHelper getIJsonExactionHelperKta(CheckCaptureModule module,
      KtaJsonExactionHelper provider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.getIJsonExactionHelperKta(provider));
  }
}
