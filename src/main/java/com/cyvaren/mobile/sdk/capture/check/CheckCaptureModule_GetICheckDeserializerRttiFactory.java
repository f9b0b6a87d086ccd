package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import i6.a_2;

import l5.b_2;
import l5.c_2;

public final class CheckCaptureModule_GetICheckDeserializerRttiFactory implements c_2 {
   private final a_2 contextProvider;
   private final a_2 extractorProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetICheckDeserializerRttiFactory(CheckCaptureModule module, a_2 contextProvider, a_2 extractorProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.extractorProvider = extractorProvider;
   }

   public static CheckCaptureModule_GetICheckDeserializerRttiFactory create(CheckCaptureModule module, a_2 contextProvider, a_2 extractorProvider) {
      return new CheckCaptureModule_GetICheckDeserializerRttiFactory(module, contextProvider, extractorProvider);
   }

   /**
    * Takes a Context and an RttiCheckExtractor. The module's result goes through b_2.c and is cast
    * to ICheckDeserializer, so any other type throws ClassCastException.
    */
   public static ICheckDeserializer getICheckDeserializerRtti(CheckCaptureModule module, Context context, RttiCheckExtractor extractor) {
      return (ICheckDeserializer)b_2.c(module.getICheckDeserializerRtti(context, extractor));
   }

   @Override
   public ICheckDeserializer get() {
      // The context and extractor are fetched again on every call.
      return getICheckDeserializerRtti(this.module, (Context)this.contextProvider.get(), (RttiCheckExtractor)this.extractorProvider.get());
   }
}
