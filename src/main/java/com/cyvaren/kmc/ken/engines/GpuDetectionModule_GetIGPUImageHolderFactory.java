/*
 * Supplies the IGPUImageHolder binding. get reads a GPUImageHolderImpl from the stored provider
 * and passes it through GpuDetectionModule.provideImageHolder. checkNotNullFromProvides throws if
 * the module returns null.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;

public final class GpuDetectionModule_GetIGPUImageHolderFactory implements dagger.internal.Factory {
   private final GpuDetectionModule module;
   private final javax.inject.Provider implProvider;

   public GpuDetectionModule_GetIGPUImageHolderFactory(GpuDetectionModule module, javax.inject.Provider implProvider) {
      this.module = module;
      this.implProvider = implProvider;
   }

   public static GpuDetectionModule_GetIGPUImageHolderFactory create(GpuDetectionModule module, javax.inject.Provider implProvider) {
      return new GpuDetectionModule_GetIGPUImageHolderFactory(module, implProvider);
   }

   public static IGPUImageHolder getIGPUImageHolder(GpuDetectionModule module, GPUImageHolderImpl impl) {
      return (IGPUImageHolder)dagger.internal.Preconditions.checkNotNullFromProvides(module.provideImageHolder(impl));
   }

   /**
    * This factory creates nothing itself, so whether the holder is shared across calls depends on
    * what the implementation provider returns.
    */
   @Override
   public IGPUImageHolder get() {
      return getIGPUImageHolder(this.module, (GPUImageHolderImpl)this.implProvider.get());
   }
}
