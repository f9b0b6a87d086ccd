/*
 * Creates a ForcedIsgDocumentDetector around an IsgEngine. get reads the engine from the stored
 * provider on every call and builds a new detector with it.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.mobile.sdk.isg.IsgEngine;

public final class ForcedIsgDocumentDetector_Factory implements dagger.internal.Factory {
   /**
    * Untyped provider whose value is cast to IsgEngine in get, so any other type fails there.
    */
   private final javax.inject.Provider dependencyProvider;

   public ForcedIsgDocumentDetector_Factory(javax.inject.Provider dependencyProvider) {
      this.dependencyProvider = dependencyProvider;
   }

   public static ForcedIsgDocumentDetector_Factory create(javax.inject.Provider dependencyProvider) {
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
