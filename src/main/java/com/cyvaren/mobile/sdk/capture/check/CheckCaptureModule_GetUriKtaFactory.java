/*
 * Supplies the Kta URI string straight from the module's getUriKta method, with no provider input.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetUriKtaFactory implements Factory {
  private final CheckCaptureModule module;

  public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getUriKta(module);
  }

  public static CheckCaptureModule_GetUriKtaFactory create(CheckCaptureModule module) {
    // Unlike the holder-based factories, each create call builds a new factory object.
    return new CheckCaptureModule_GetUriKtaFactory(module);
  }

  public static String getUriKta(CheckCaptureModule module) {
    // A null URI from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getUriKta());
  }
}
