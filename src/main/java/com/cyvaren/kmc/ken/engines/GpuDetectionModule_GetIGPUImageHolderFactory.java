package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GPUImageHolderImpl;
import com.cyvaren.kmc.ken.engines.gpu.IGPUImageHolder;

public final class GpuDetectionModule_GetIGPUImageHolderFactory implements l5.c_2 {
   private final GpuDetectionModule module;
   private final i6.a_2 implProvider;

   public GpuDetectionModule_GetIGPUImageHolderFactory(GpuDetectionModule module, i6.a_2 implProvider) {
      this.module = module;
      this.implProvider = implProvider;
   }

   public static GpuDetectionModule_GetIGPUImageHolderFactory create(GpuDetectionModule module, i6.a_2 implProvider) {
      return new GpuDetectionModule_GetIGPUImageHolderFactory(module, implProvider);
   }

   public static IGPUImageHolder getIGPUImageHolder(GpuDetectionModule module, GPUImageHolderImpl impl) {
      return (IGPUImageHolder)l5.b_2.c(module.provideImageHolder(impl));
   }

   @Override
   public IGPUImageHolder get() {
      // The cast throws ClassCastException if the provider yields something other than
      // GPUImageHolderImpl.
      return getIGPUImageHolder(this.module, (GPUImageHolderImpl)this.implProvider.get());
   }
}
