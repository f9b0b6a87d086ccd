/*
 * Injects an IParameters into BillWorkflowActivity's _parameters field, fetched on each
 * injectMembers call from the provider given at construction. The Object overload casts and
 * delegates so the injector can be used through the raw MembersInjector interface.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BillWorkflowActivity_MembersInjector implements MembersInjector {
   private final Provider parametersProvider;

   public BillWorkflowActivity_MembersInjector(Provider parametersProvider) {
      this.parametersProvider = parametersProvider;
   }

   public static MembersInjector create(Provider parametersProvider) {
      return new BillWorkflowActivity_MembersInjector(parametersProvider);
   }

   /**
    * Static setter so the field can be set without a provider; it overwrites any earlier value.
    */
   public static void inject_parameters(BillWorkflowActivity activity, IParameters parameters) {
      activity._parameters = parameters;
   }

   public void injectMembers(BillWorkflowActivity activity) {
      inject_parameters(activity, (IParameters)this.parametersProvider.get());
   }

   public void injectMembers(Object instance) {
      this.injectMembers((BillWorkflowActivity)instance);
   }
}
