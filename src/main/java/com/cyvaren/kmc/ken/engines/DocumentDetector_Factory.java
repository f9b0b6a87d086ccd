package com.cyvaren.kmc.ken.engines;

import android.content.Context;

/**
 * Each get() builds a new DocumentDetector, so the license check runs, and can throw, on every
 * call.
 */
public final class DocumentDetector_Factory implements l5.c_2 {
   private final i6.a_2 contextProvider;

   public DocumentDetector_Factory(i6.a_2 contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static DocumentDetector_Factory create(i6.a_2 contextProvider) {
      return new DocumentDetector_Factory(contextProvider);
   }

   public static DocumentDetector newInstance(Context context) {
      return new DocumentDetector(context);
   }

   @Override
   public DocumentDetector get() {
      return newInstance((Context)this.contextProvider.get());
   }
}
