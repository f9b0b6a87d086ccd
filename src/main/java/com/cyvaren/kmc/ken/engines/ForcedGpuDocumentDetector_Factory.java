package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

/**
 * Creates a fresh ForcedGpuDocumentDetector on every get(), resolving the context and the GPU
 * edge-detection strategy each time.
 */
public final class ForcedGpuDocumentDetector_Factory implements l5.c_2 {
   private final i6.a_2 contextProvider;
   private final i6.a_2 detectionProvider;

   public ForcedGpuDocumentDetector_Factory(i6.a_2 contextProvider, i6.a_2 detectionProvider) {
      this.contextProvider = contextProvider;
      this.detectionProvider = detectionProvider;
   }

   public static ForcedGpuDocumentDetector_Factory create(i6.a_2 contextProvider, i6.a_2 detectionProvider) {
      return new ForcedGpuDocumentDetector_Factory(contextProvider, detectionProvider);
   }

   public static ForcedGpuDocumentDetector newInstance(Context context, GPUStrategyEdgeDetection detection) {
      return new ForcedGpuDocumentDetector(context, detection);
   }

   @Override
   public ForcedGpuDocumentDetector get() {
      // These casts throw ClassCastException if the providers yield other types.
      return newInstance((Context)this.contextProvider.get(), (GPUStrategyEdgeDetection)this.detectionProvider.get());
   }
}
