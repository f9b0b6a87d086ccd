/*
 * Supplies the forced GPU document detector under the IDocumentDetector interface. It routes the
 * detector through GpuDetectionModule.provideForcedDocumentDetector and rejects a null result.
 * Unlike the sibling factories, get passes the provider's value without a cast. The static method
 * takes Object and does the cast to ForcedGpuDocumentDetector itself.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public final class GpuDetectionModule_GetForcedDocumentDetectorFactory implements dagger.internal.Factory {
   private final GpuDetectionModule module;
   private final javax.inject.Provider detectorProvider;

   public GpuDetectionModule_GetForcedDocumentDetectorFactory(GpuDetectionModule module, javax.inject.Provider detectorProvider) {
      this.module = module;
      this.detectorProvider = detectorProvider;
   }

   public static GpuDetectionModule_GetForcedDocumentDetectorFactory create(GpuDetectionModule module, javax.inject.Provider detectorProvider) {
      return new GpuDetectionModule_GetForcedDocumentDetectorFactory(module, detectorProvider);
   }

   /**
    * Because the parameter is Object, the cast happens here, so a value of the wrong type throws
    * ClassCastException inside this method rather than in get.
    */
   public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getForcedDocumentDetector(GpuDetectionModule module, Object detector) {
      return (IDocumentDetector)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideForcedDocumentDetector((ForcedGpuDocumentDetector)detector));
   }

   @Override
   public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
      return getForcedDocumentDetector(this.module, this.detectorProvider.get());
   }
}
