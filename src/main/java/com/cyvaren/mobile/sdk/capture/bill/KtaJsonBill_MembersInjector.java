/*
 * Sets the IJsonExactionHelper field of a KtaJsonBill from a provider, which is queried anew on
 * every injectMembers call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class KtaJsonBill_MembersInjector implements MembersInjector {
   private final Provider jsonExactionHelperProvider;

   public KtaJsonBill_MembersInjector(Provider jsonExactionHelperProvider) {
      this.jsonExactionHelperProvider = jsonExactionHelperProvider;
   }

   public static MembersInjector create(Provider jsonExactionHelperProvider) {
      return new KtaJsonBill_MembersInjector(jsonExactionHelperProvider);
   }

   /**
    * Replaces any helper already in the field and needs no injector instance.
    */
   public static void inject_jsonExactionHelper(KtaJsonBill bill, IJsonExactionHelper jsonExactionHelper) {
      bill._jsonExactionHelper = jsonExactionHelper;
   }

   public void injectMembers(KtaJsonBill bill) {
      inject_jsonExactionHelper(bill, (IJsonExactionHelper)this.jsonExactionHelperProvider.get());
   }

   /**
    * Raw-typed entry point that casts the instance, so anything that is not a KtaJsonBill throws
    * ClassCastException.
    */
   public void injectMembers(Object instance) {
      this.injectMembers((KtaJsonBill)instance);
   }
}
