/*
 * Supplies a forced document detector to the dependency graph by calling
 * DetectionModule.provideForcedDocumentDetector. The static create method builds the factory from
 * the module and two providers. get passes those stored providers themselves, not their values, to
 * the static helper. The helper rejects a null result through checkNotNullFromProvides.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public final class DetectionModule_GetForcedDocumentDetectorFactory implements dagger.internal.Factory {
   private final DetectionModule detectionModule;
   private final javax.inject.Provider firstProvider;
   private final javax.inject.Provider secondProvider;

   public DetectionModule_GetForcedDocumentDetectorFactory(DetectionModule module, javax.inject.Provider first, javax.inject.Provider second) {
      this.detectionModule = module;
      this.firstProvider = first;
      this.secondProvider = second;
   }

   public static DetectionModule_GetForcedDocumentDetectorFactory create(DetectionModule module, javax.inject.Provider first, javax.inject.Provider second) {
      return new DetectionModule_GetForcedDocumentDetectorFactory(module, first, second);
   }

   /**
    * Neither provider's get is called here, so the module decides whether and when their values
    * are produced.
    */
   public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getForcedDocumentDetector(DetectionModule module, javax.inject.Provider first, javax.inject.Provider second) {
      return (IDocumentDetector)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideForcedDocumentDetector(first, second));
   }

   @Override
   public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
      return getForcedDocumentDetector(this.detectionModule, this.firstProvider, this.secondProvider);
   }
}
