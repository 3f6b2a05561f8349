/*
 * Stand-in for the ad network SDK's ad request (com.google.android.gms.ads.b_2). The SDK is an ad
 * service and is not rebuilt here: the request only carries the test device ids its builder was
 * given.
 */
package com.google.android.gms.ads;

import java.util.Set;

public final class b_2 {
   /**
    * The test device id for emulators, the value the SDK documents for this constant. BorderAdUnit
    * passes it to the builder so that only test ads are asked for.
    */
   public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

   private final Set<String> testDeviceIds;

   b_2(Set<String> testDeviceIds) {
      super();
      this.testDeviceIds = testDeviceIds;
   }

   /**
    * The ids given to the builder's b(String), so a test can see the request asks for test ads.
    */
   public Set<String> getTestDeviceIds() {
      return this.testDeviceIds;
   }
}
