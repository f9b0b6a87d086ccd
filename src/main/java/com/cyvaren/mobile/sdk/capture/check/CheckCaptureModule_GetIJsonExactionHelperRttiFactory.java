/*
 * Supplies an IJsonExactionHelper by casting the provider's value to RttiJsonExactionHelper and
 * passing it through the module's getIJsonExactionHelperRtti method. The module method may return
 * its argument or a different object.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory implements Factory {
  private final CheckCaptureModule module;

  private final Provider provider;

  public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(CheckCaptureModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IJsonExactionHelper get() {
    // The provider is read on every get call, and a value that is not an RttiJsonExactionHelper
    // throws ClassCastException here.
    return getIJsonExactionHelperRtti(module, (RttiJsonExactionHelper) provider.get());
  }

  public static CheckCaptureModule_GetIJsonExactionHelperRttiFactory create(
      CheckCaptureModule module, Provider provider) {
    return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, provider);
  }

  public static IJsonExactionHelper getIJsonExactionHelperRtti(CheckCaptureModule module,
      RttiJsonExactionHelper provider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.getIJsonExactionHelperRtti(provider));
  }
}
