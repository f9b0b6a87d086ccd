package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;

/**
 * Supplies the forced edge-detection strategy under the shared GPUStrategyEdgeDetection type; the
 * combined strategy comes from a sibling factory.
 */
public final class GpuDetectionModule_GetForcedDocumentDetectionFactory implements l5.c_2 {
   private final GpuDetectionModule module;
   private final i6.a_2 detectionProvider;

   public GpuDetectionModule_GetForcedDocumentDetectionFactory(GpuDetectionModule module, i6.a_2 detectionProvider) {
      this.module = module;
      this.detectionProvider = detectionProvider;
   }

   public static GpuDetectionModule_GetForcedDocumentDetectionFactory create(GpuDetectionModule module, i6.a_2 detectionProvider) {
      return new GpuDetectionModule_GetForcedDocumentDetectionFactory(module, detectionProvider);
   }

   public static GPUStrategyEdgeDetection getForcedDocumentDetection(GpuDetectionModule module, GPUStrategyForcedEdgeDetection detection) {
      return (GPUStrategyEdgeDetection)l5.b_2.c(module.provideForcedEdgeDetection(detection));
   }

   @Override
   public GPUStrategyEdgeDetection get() {
      // The cast throws ClassCastException if the provider yields something other than
      // GPUStrategyForcedEdgeDetection.
      return getForcedDocumentDetection(this.module, (GPUStrategyForcedEdgeDetection)this.detectionProvider.get());
   }
}
