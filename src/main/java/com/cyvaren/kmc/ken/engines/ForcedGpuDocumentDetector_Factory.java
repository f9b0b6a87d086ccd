/*
 * Creates a ForcedGpuDocumentDetector for the dependency graph. get reads the context provider and
 * then the edge-detection provider, casts the values to Context and GPUStrategyEdgeDetection, and
 * passes both to newInstance. Each call gives a fresh detector.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

public final class ForcedGpuDocumentDetector_Factory implements dagger.internal.Factory {
   private final javax.inject.Provider contextProvider;
   /**
    * Its value must be a GPUStrategyEdgeDetection, or the cast in get throws ClassCastException.
    */
   private final javax.inject.Provider detectionProvider;

   public ForcedGpuDocumentDetector_Factory(javax.inject.Provider contextProvider, javax.inject.Provider detectionProvider) {
      this.contextProvider = contextProvider;
      this.detectionProvider = detectionProvider;
   }

   public static ForcedGpuDocumentDetector_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider detectionProvider) {
      return new ForcedGpuDocumentDetector_Factory(contextProvider, detectionProvider);
   }

   public static ForcedGpuDocumentDetector newInstance(Context context, GPUStrategyEdgeDetection detection) {
      return new ForcedGpuDocumentDetector(context, detection);
   }

   @Override
   public ForcedGpuDocumentDetector get() {
      return newInstance((Context)this.contextProvider.get(), (GPUStrategyEdgeDetection)this.detectionProvider.get());
   }
}
