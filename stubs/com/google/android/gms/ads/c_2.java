/*
 * Stand-in for the ad network SDK's ad request builder (com.google.android.gms.ads.c_2). The SDK
 * is an ad service and is not rebuilt here: the builder only hands out an empty request.
 */
package com.google.android.gms.ads;

public final class c_2 {
   public c_2() {
      super();
   }

   /**
    * Takes a test device id and returns this builder, so calls can be chained.
    */
   public c_2 b(String testDeviceId) {
      return this;
   }

   public b_2 a() {
      return new b_2();
   }
}
