/*
 * Stand-in for the ad network SDK's ad request builder (com.google.android.gms.ads.c_2). The SDK
 * is an ad service and is not rebuilt here: the builder only collects test device ids.
 */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class c_2 {
   private final Set<String> testDeviceIds = new LinkedHashSet<String>();

   public c_2() {
      super();
   }

   /**
    * Adds a test device id and returns this builder, so calls can be chained.
    */
   public c_2 b(String testDeviceId) {
      this.testDeviceIds.add(testDeviceId);
      return this;
   }

   public b_2 a() {
      return new b_2(new LinkedHashSet<String>(this.testDeviceIds));
   }
}
