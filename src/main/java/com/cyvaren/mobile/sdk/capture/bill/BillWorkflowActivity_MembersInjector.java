package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import i6.a_2;

import k5.b_2;

public final class BillWorkflowActivity_MembersInjector implements b_2 {
   private final a_2 parametersProvider;

   public BillWorkflowActivity_MembersInjector(a_2 parametersProvider) {
      this.parametersProvider = parametersProvider;
   }

   public static b_2 create(a_2 parametersProvider) {
      return new BillWorkflowActivity_MembersInjector(parametersProvider);
   }

   /**
    * Writes the field directly and replaces any earlier value, so it also works with a value
    * obtained elsewhere.
    */
   public static void inject_parameters(BillWorkflowActivity activity, IParameters parameters) {
      activity._parameters = parameters;
   }

   public void injectMembers(BillWorkflowActivity activity) {
      inject_parameters(activity, (IParameters)this.parametersProvider.get());
   }

   /**
    * An instance that is not a BillWorkflowActivity throws ClassCastException here.
    */
   public void injectMembers(Object instance) {
      this.injectMembers((BillWorkflowActivity)instance);
   }
}
