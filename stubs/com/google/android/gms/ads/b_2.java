/*
 * Stand-in for the ad network SDK's ad request (com.google.android.gms.ads.b_2). The SDK is an ad
 * service and is not rebuilt here: a request carries nothing, since no ad is fetched.
 */
package com.google.android.gms.ads;

public final class b_2 {
   /**
    * The test device id that BorderAdUnit passes to the builder, so that only test ads are asked
    * for.
    */
   public static final String a = "emulator";

   b_2() {
      super();
   }
}
