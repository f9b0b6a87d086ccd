package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import i6.a_2;

import l5.c_2;

/**
 * Builds BillParameters with a no-argument constructor, then fills its three parameter fields from
 * the stored providers.
 */
public final class BillParameters_Factory implements c_2 {
   private final a_2 extractionParametersProvider;
   private final a_2 lookAndFeelParametersProvider;
   private final a_2 processingParametersProvider;

   public BillParameters_Factory(a_2 extractionParametersProvider, a_2 lookAndFeelParametersProvider, a_2 processingParametersProvider) {
      this.extractionParametersProvider = extractionParametersProvider;
      this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
      this.processingParametersProvider = processingParametersProvider;
   }

   public static BillParameters_Factory create(a_2 extractionParametersProvider, a_2 lookAndFeelParametersProvider, a_2 processingParametersProvider) {
      return new BillParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
   }

   public static BillParameters newInstance() {
      return new BillParameters();
   }

   @Override
   public BillParameters get() {
      // Each call creates a new BillParameters and queries each provider once, in the order
      // extraction, look and feel, processing. A provider value of the wrong type fails its cast
      // with ClassCastException.
      BillParameters parameters = newInstance();
      BillParameters_MembersInjector.injectExtractionParameters(parameters, (ExtractionParameters)this.extractionParametersProvider.get());
      BillParameters_MembersInjector.injectLookAndFeelParameters(parameters, (LookAndFeelParameters)this.lookAndFeelParametersProvider.get());
      BillParameters_MembersInjector.injectProcessingParameters(parameters, (ProcessingParameters)this.processingParametersProvider.get());
      return parameters;
   }
}
