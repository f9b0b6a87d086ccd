/*
 * Supplies the forced GPU edge-detection strategy typed as GPUStrategyEdgeDetection. It routes the
 * value through provideForcedEdgeDetection rather than the combined binding. get reads a
 * GPUStrategyForcedEdgeDetection from the provider on each call. A null result from the module is
 * rejected by checkNotNullFromProvides.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;

public final class GpuDetectionModule_GetForcedDocumentDetectionFactory implements dagger.internal.Factory {
   private final GpuDetectionModule module;
   private final javax.inject.Provider detectionProvider;

   public GpuDetectionModule_GetForcedDocumentDetectionFactory(GpuDetectionModule module, javax.inject.Provider detectionProvider) {
      this.module = module;
      this.detectionProvider = detectionProvider;
   }

   public static GpuDetectionModule_GetForcedDocumentDetectionFactory create(GpuDetectionModule module, javax.inject.Provider detectionProvider) {
      return new GpuDetectionModule_GetForcedDocumentDetectionFactory(module, detectionProvider);
   }

   /**
    * The combined and the forced strategies both come out as GPUStrategyEdgeDetection, so the
    * factory a consumer is wired to decides which strategy it gets.
    */
   public static GPUStrategyEdgeDetection getForcedDocumentDetection(GpuDetectionModule module, GPUStrategyForcedEdgeDetection detection) {
      return (GPUStrategyEdgeDetection)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideForcedEdgeDetection(detection));
   }

   @Override
   public GPUStrategyEdgeDetection get() {
      return getForcedDocumentDetection(this.module, (GPUStrategyForcedEdgeDetection)this.detectionProvider.get());
   }
}
