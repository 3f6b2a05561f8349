/*
 * Stand-in for the ad network SDK's ad size (com.google.android.gms.ads.d_2). The SDK is an ad
 * service and is not rebuilt here: the size is only a constant that BorderAdUnit hands on.
 */
package com.google.android.gms.ads;

public final class d_2 {
   /**
    * The standard banner size, the one BorderAdUnit asks for.
    */
   public static final d_2 g = new d_2();

   private d_2() {
      super();
   }
}
