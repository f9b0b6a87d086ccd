package com.cyvaren.kmc.ken.engines;

import com.cyvaren.mobile.sdk.isg.IsgEngine;

/**
 * Creates a new ForcedIsgDocumentDetector per get(), around whatever IsgEngine the provider
 * returns at that moment.
 */
public final class ForcedIsgDocumentDetector_Factory implements l5.c_2 {
   private final i6.a_2 dependencyProvider;

   public ForcedIsgDocumentDetector_Factory(i6.a_2 dependencyProvider) {
      this.dependencyProvider = dependencyProvider;
   }

   public static ForcedIsgDocumentDetector_Factory create(i6.a_2 dependencyProvider) {
      return new ForcedIsgDocumentDetector_Factory(dependencyProvider);
   }

   public static ForcedIsgDocumentDetector newInstance(IsgEngine engine) {
      return new ForcedIsgDocumentDetector(engine);
   }

   @Override
   public ForcedIsgDocumentDetector get() {
      return newInstance((IsgEngine)this.dependencyProvider.get());
   }
}
