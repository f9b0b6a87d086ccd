/*
 * Supplies the Rtti URI string straight from the module's getUriRtti method, with no provider
 * input.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetUriRttiFactory implements Factory {
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getUriRtti(module);
  }

  public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule module) {
    // Unlike the holder-based factories, each create call builds a new factory object.
    return new CheckCaptureModule_GetUriRttiFactory(module);
  }

  public static String getUriRtti(CheckCaptureModule module) {
    // A null URI from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getUriRtti());
  }
}
