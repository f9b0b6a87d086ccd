package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Builds the forced document detector through DetectionModule. Nothing is cached here, so every
 * get() asks the module again.
 */
public final class DetectionModule_GetForcedDocumentDetectorFactory implements l5.c_2 {
   private final DetectionModule detectionModule;
   private final i6.a_2 firstProvider;
   private final i6.a_2 secondProvider;

   public DetectionModule_GetForcedDocumentDetectorFactory(DetectionModule module, i6.a_2 first, i6.a_2 second) {
      this.detectionModule = module;
      this.firstProvider = first;
      this.secondProvider = second;
   }

   public static DetectionModule_GetForcedDocumentDetectorFactory create(DetectionModule module, i6.a_2 first, i6.a_2 second) {
      return new DetectionModule_GetForcedDocumentDetectorFactory(module, first, second);
   }

   /**
    * Both providers are passed in as they are, not resolved, so the module decides which one is
    * ever resolved.
    */
   public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getForcedDocumentDetector(DetectionModule module, i6.a_2 first, i6.a_2 second) {
      return (IDocumentDetector)l5.b_2.c(module.provideForcedDocumentDetector(first, second));
   }

   @Override
   public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
      return getForcedDocumentDetector(this.detectionModule, this.firstProvider, this.secondProvider);
   }
}
