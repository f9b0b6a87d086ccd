package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import i6.a_2;

import l5.c_2;

public final class RttiBillExtractor_Factory implements c_2 {
   private final a_2 imageToByteArrayProvider;

   public RttiBillExtractor_Factory(a_2 imageToByteArrayProvider) {
      this.imageToByteArrayProvider = imageToByteArrayProvider;
   }

   public static RttiBillExtractor_Factory create(a_2 imageToByteArrayProvider) {
      return new RttiBillExtractor_Factory(imageToByteArrayProvider);
   }

   public static RttiBillExtractor newInstance(IImageToByteArray imageToByteArray) {
      return new RttiBillExtractor(imageToByteArray);
   }

   @Override
   public RttiBillExtractor get() {
      // The provider is queried on every call, so each call builds a new RttiBillExtractor. A
      // value that is not an IImageToByteArray throws ClassCastException.
      return newInstance((IImageToByteArray)this.imageToByteArrayProvider.get());
   }
}
