package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;

import i6.a_2;

import l5.b_2;
import l5.c_2;

public final class CheckCaptureModule_GetICheckDetectorFactory implements c_2 {
   private final a_2 detectorProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetICheckDetectorFactory(CheckCaptureModule module, a_2 detectorProvider) {
      this.module = module;
      this.detectorProvider = detectorProvider;
   }

   public static CheckCaptureModule_GetICheckDetectorFactory create(CheckCaptureModule module, a_2 detectorProvider) {
      return new CheckCaptureModule_GetICheckDetectorFactory(module, detectorProvider);
   }

   /**
    * Exposes a CheckDetector as ICheckDetector through the module. The provider must yield a
    * CheckDetector, or get throws ClassCastException.
    */
   public static ICheckDetector getICheckDetector(CheckCaptureModule module, CheckDetector detector) {
      return (ICheckDetector)b_2.c(module.getICheckDetector(detector));
   }

   @Override
   public ICheckDetector get() {
      return getICheckDetector(this.module, (CheckDetector)this.detectorProvider.get());
   }
}
