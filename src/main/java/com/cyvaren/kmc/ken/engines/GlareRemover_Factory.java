/*
 * Produces a new GlareRemover from a Context taken from the stored provider on each get call.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

public final class GlareRemover_Factory implements dagger.internal.Factory {
   private final javax.inject.Provider contextProvider;

   public GlareRemover_Factory(javax.inject.Provider contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static GlareRemover_Factory create(javax.inject.Provider contextProvider) {
      return new GlareRemover_Factory(contextProvider);
   }

   public static GlareRemover newInstance(Context context) {
      // Each GlareRemover builds its own DocumentDetector, so the license and null-context checks
      // also run here.
      return new GlareRemover(context);
   }

   @Override
   public GlareRemover get() {
      return newInstance((Context)this.contextProvider.get());
   }
}
