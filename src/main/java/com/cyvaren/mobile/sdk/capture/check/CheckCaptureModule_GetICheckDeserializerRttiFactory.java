/*
 * Wraps CheckCaptureModule.getICheckDeserializerRtti so Dagger can request an ICheckDeserializer.
 * Each get() pulls a Context and an RttiCheckExtractor from the providers fixed at construction
 * and passes them to the module.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetICheckDeserializerRttiFactory implements Factory {
   private final Provider contextProvider;
   private final Provider extractorProvider;
   private final CheckCaptureModule module;

   /**
    * Stores the module and both providers without checking them, so a null provider only throws
    * later, when get() dereferences it.
    */
   public CheckCaptureModule_GetICheckDeserializerRttiFactory(CheckCaptureModule module, Provider contextProvider, Provider extractorProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.extractorProvider = extractorProvider;
   }

   public static CheckCaptureModule_GetICheckDeserializerRttiFactory create(CheckCaptureModule module, Provider contextProvider, Provider extractorProvider) {
      return new CheckCaptureModule_GetICheckDeserializerRttiFactory(module, contextProvider, extractorProvider);
   }

   /**
    * Takes a Context and an RttiCheckExtractor. The module's result goes through checkNotNullFromProvides and is cast
    * to ICheckDeserializer, so any other type throws ClassCastException.
    */
   public static ICheckDeserializer getICheckDeserializerRtti(CheckCaptureModule module, Context context, RttiCheckExtractor extractor) {
      return (ICheckDeserializer)Preconditions.checkNotNullFromProvides(module.getICheckDeserializerRtti(context, extractor));
   }

   @Override
   public ICheckDeserializer get() {
      // Nothing is cached, so a new Context lookup and extractor request happen on every call, and
      // the module decides whether to return a fresh deserializer.
      return getICheckDeserializerRtti(this.module, (Context)this.contextProvider.get(), (RttiCheckExtractor)this.extractorProvider.get());
   }
}
