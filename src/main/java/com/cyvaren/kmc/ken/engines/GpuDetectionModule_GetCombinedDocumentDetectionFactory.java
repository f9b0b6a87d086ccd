package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

/**
 * Supplies the combined edge-detection strategy, typed only as GPUStrategyEdgeDetection, by
 * passing the value from the provider through the module.
 */
public final class GpuDetectionModule_GetCombinedDocumentDetectionFactory implements l5.c_2 {
   private final GpuDetectionModule module;
   private final i6.a_2 detectionProvider;

   public GpuDetectionModule_GetCombinedDocumentDetectionFactory(GpuDetectionModule module, i6.a_2 detectionProvider) {
      this.module = module;
      this.detectionProvider = detectionProvider;
   }

   public static GpuDetectionModule_GetCombinedDocumentDetectionFactory create(GpuDetectionModule module, i6.a_2 detectionProvider) {
      return new GpuDetectionModule_GetCombinedDocumentDetectionFactory(module, detectionProvider);
   }

   public static GPUStrategyEdgeDetection getCombinedDocumentDetection(GpuDetectionModule module, GPUStrategyCombinedEdgeDetection detection) {
      return (GPUStrategyEdgeDetection)l5.b_2.c(module.provideCombinedEdgeDetection(detection));
   }

   @Override
   public GPUStrategyEdgeDetection get() {
      // The value is cast to GPUStrategyCombinedEdgeDetection; any other type throws
      // ClassCastException.
      return getCombinedDocumentDetection(this.module, (GPUStrategyCombinedEdgeDetection)this.detectionProvider.get());
   }
}
