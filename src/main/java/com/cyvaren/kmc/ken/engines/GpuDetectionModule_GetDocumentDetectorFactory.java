/*
 * Supplies the standard GPU document detector under the IDocumentDetector interface. get takes a
 * GpuDocumentDetector from the stored provider and hands it to
 * GpuDetectionModule.provideDocumentDetector. checkNotNullFromProvides throws if that call returns
 * null. The cast to the raw interface is unchecked, so the generic types are not verified at
 * runtime.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public final class GpuDetectionModule_GetDocumentDetectorFactory implements dagger.internal.Factory {
   private final GpuDetectionModule module;
   /**
    * Its value is cast to GpuDocumentDetector in get, so a value of the wrong type fails there.
    */
   private final javax.inject.Provider detectorProvider;

   public GpuDetectionModule_GetDocumentDetectorFactory(GpuDetectionModule module, javax.inject.Provider detectorProvider) {
      this.module = module;
      this.detectorProvider = detectorProvider;
   }

   public static GpuDetectionModule_GetDocumentDetectorFactory create(GpuDetectionModule module, javax.inject.Provider detectorProvider) {
      return new GpuDetectionModule_GetDocumentDetectorFactory(module, detectorProvider);
   }

   public static IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getDocumentDetector(GpuDetectionModule module, GpuDocumentDetector detector) {
      return (IDocumentDetector)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDocumentDetector(detector));
   }

   @Override
   public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
      return getDocumentDetector(this.module, (GpuDocumentDetector)this.detectorProvider.get());
   }
}
