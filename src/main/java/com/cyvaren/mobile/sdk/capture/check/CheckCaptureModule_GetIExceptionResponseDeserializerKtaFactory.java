package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import i6.a_2;

import l5.b_2;
import l5.c_2;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements c_2 {
   private final a_2 deserializerProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(CheckCaptureModule module, a_2 deserializerProvider) {
      this.module = module;
      this.deserializerProvider = deserializerProvider;
   }

   public static CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(CheckCaptureModule module, a_2 deserializerProvider) {
      return new CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, deserializerProvider);
   }

   /**
    * Accepts any Object but casts it to CheckCaptureModule.KtaExceptionResponseDeserializer. Any
    * other type throws ClassCastException before the module is called.
    */
   public static IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(CheckCaptureModule module, Object deserializer) {
      return (IExceptionResponseDeserializer)b_2.c(module.getIExceptionResponseDeserializerKta((CheckCaptureModule.KtaExceptionResponseDeserializer)deserializer));
   }

   @Override
   public IExceptionResponseDeserializer get() {
      // The provider's value is passed on as it is. The only type check is the cast in the static
      // method.
      return getIExceptionResponseDeserializerKta(this.module, this.deserializerProvider.get());
   }
}
