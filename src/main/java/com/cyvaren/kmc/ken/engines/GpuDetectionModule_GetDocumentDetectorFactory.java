package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Exposes GpuDocumentDetector as the generic IDocumentDetector by passing the value from the
 * provider through the module on every get().
 */
public final class GpuDetectionModule_GetDocumentDetectorFactory implements l5.c_2 {
   private final GpuDetectionModule module;
   private final i6.a_2 detectorProvider;

   public GpuDetectionModule_GetDocumentDetectorFactory(GpuDetectionModule module, i6.a_2 detectorProvider) {
      this.module = module;
      this.detectorProvider = detectorProvider;
   }

   public static GpuDetectionModule_GetDocumentDetectorFactory create(GpuDetectionModule module, i6.a_2 detectorProvider) {
      return new GpuDetectionModule_GetDocumentDetectorFactory(module, detectorProvider);
   }

   public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getDocumentDetector(GpuDetectionModule module, GpuDocumentDetector detector) {
      return (IDocumentDetector)l5.b_2.c(module.provideDocumentDetector(detector));
   }

   @Override
   public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
      // The cast throws ClassCastException if the provider yields something other than
      // GpuDocumentDetector.
      return getDocumentDetector(this.module, (GpuDocumentDetector)this.detectorProvider.get());
   }
}
