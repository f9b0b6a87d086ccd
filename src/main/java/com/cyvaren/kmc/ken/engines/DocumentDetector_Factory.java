/*
 * Builds a new DocumentDetector on each get call, reading the Context from the stored provider at
 * that moment; newInstance lets callers skip the provider.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

public final class DocumentDetector_Factory implements dagger.internal.Factory {
   private final javax.inject.Provider contextProvider;

   public DocumentDetector_Factory(javax.inject.Provider contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static DocumentDetector_Factory create(javax.inject.Provider contextProvider) {
      return new DocumentDetector_Factory(contextProvider);
   }

   public static DocumentDetector newInstance(Context context) {
      // The DocumentDetector constructor checks licensing and rejects a null context, so both
      // newInstance and get can throw KmcRuntimeException.
      return new DocumentDetector(context);
   }

   @Override
   public DocumentDetector get() {
      return newInstance((Context)this.contextProvider.get());
   }
}
