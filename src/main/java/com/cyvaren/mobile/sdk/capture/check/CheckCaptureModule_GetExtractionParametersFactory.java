package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import i6.a_2;

import l5.b_2;
import l5.c_2;

/**
 * Supplies ExtractionParameters by passing the provider's value through the module's
 * getExtractionParameters.
 */
public final class CheckCaptureModule_GetExtractionParametersFactory implements c_2 {
   private final a_2 extractionParametersProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetExtractionParametersFactory(CheckCaptureModule module, a_2 extractionParametersProvider) {
      this.module = module;
      this.extractionParametersProvider = extractionParametersProvider;
   }

   public static CheckCaptureModule_GetExtractionParametersFactory create(CheckCaptureModule module, a_2 extractionParametersProvider) {
      return new CheckCaptureModule_GetExtractionParametersFactory(module, extractionParametersProvider);
   }

   public static ExtractionParameters getExtractionParameters(CheckCaptureModule module, ExtractionParameters parameters) {
      return (ExtractionParameters)b_2.c(module.getExtractionParameters(parameters));
   }

   @Override
   public ExtractionParameters get() {
      // The provider is queried on every call. The module's result goes through b_2.c and is cast
      // to ExtractionParameters, and any other type throws ClassCastException.
      return getExtractionParameters(this.module, (ExtractionParameters)this.extractionParametersProvider.get());
   }
}
