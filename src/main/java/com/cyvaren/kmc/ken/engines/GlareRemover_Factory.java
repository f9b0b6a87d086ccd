package com.cyvaren.kmc.ken.engines;

import android.content.Context;

/**
 * Each get() builds a new GlareRemover, and with it a new DocumentDetector that checks the license
 * again.
 */
public final class GlareRemover_Factory implements l5.c_2 {
   private final i6.a_2 contextProvider;

   public GlareRemover_Factory(i6.a_2 contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static GlareRemover_Factory create(i6.a_2 contextProvider) {
      return new GlareRemover_Factory(contextProvider);
   }

   public static GlareRemover newInstance(Context context) {
      return new GlareRemover(context);
   }

   @Override
   public GlareRemover get() {
      return newInstance((Context)this.contextProvider.get());
   }
}
