/*
 * Supplies the combined GPU edge-detection strategy as a GPUStrategyEdgeDetection. get takes a
 * GPUStrategyCombinedEdgeDetection from the stored provider and passes it through
 * GpuDetectionModule.provideCombinedEdgeDetection. checkNotNullFromProvides throws if the module
 * returns null.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

public final class GpuDetectionModule_GetCombinedDocumentDetectionFactory implements dagger.internal.Factory {
   private final GpuDetectionModule module;
   /**
    * Untyped provider; get casts its value to GPUStrategyCombinedEdgeDetection.
    */
   private final javax.inject.Provider detectionProvider;

   public GpuDetectionModule_GetCombinedDocumentDetectionFactory(GpuDetectionModule module, javax.inject.Provider detectionProvider) {
      this.module = module;
      this.detectionProvider = detectionProvider;
   }

   public static GpuDetectionModule_GetCombinedDocumentDetectionFactory create(GpuDetectionModule module, javax.inject.Provider detectionProvider) {
      return new GpuDetectionModule_GetCombinedDocumentDetectionFactory(module, detectionProvider);
   }

   /**
    * Static, so it can be called without a factory instance when the caller already holds both the
    * module and the strategy.
    */
   public static GPUStrategyEdgeDetection getCombinedDocumentDetection(GpuDetectionModule module, GPUStrategyCombinedEdgeDetection detection) {
      return (GPUStrategyEdgeDetection)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCombinedEdgeDetection(detection));
   }

   @Override
   public GPUStrategyEdgeDetection get() {
      return getCombinedDocumentDetection(this.module, (GPUStrategyCombinedEdgeDetection)this.detectionProvider.get());
   }
}
