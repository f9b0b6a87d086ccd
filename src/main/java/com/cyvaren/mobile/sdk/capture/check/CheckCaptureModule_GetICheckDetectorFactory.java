/*
 * Adapts a concrete CheckDetector to the ICheckDetector interface through
 * CheckCaptureModule.getICheckDetector, taking the detector from a provider on each get().
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetICheckDetectorFactory implements Factory {
   private final Provider detectorProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetICheckDetectorFactory(CheckCaptureModule module, Provider detectorProvider) {
      this.module = module;
      this.detectorProvider = detectorProvider;
   }

   public static CheckCaptureModule_GetICheckDetectorFactory create(CheckCaptureModule module, Provider detectorProvider) {
      return new CheckCaptureModule_GetICheckDetectorFactory(module, detectorProvider);
   }

   /**
    * A null from the module throws NullPointerException through checkNotNullFromProvides, and a
    * result that does not implement ICheckDetector throws ClassCastException.
    */
   public static ICheckDetector getICheckDetector(CheckCaptureModule module, CheckDetector detector) {
      return (ICheckDetector)Preconditions.checkNotNullFromProvides(module.getICheckDetector(detector));
   }

   @Override
   public ICheckDetector get() {
      // The provider's value is cast to CheckDetector, so the provider must supply that class or a
      // subclass.
      return getICheckDetector(this.module, (CheckDetector)this.detectorProvider.get());
   }
}
