/*
 * Stand-in for the ad network SDK's ad size (com.google.android.gms.ads.d_2). The SDK is an ad
 * service and is not rebuilt here: a size is only a width and a height in dp.
 */
package com.google.android.gms.ads;

public final class d_2 {
   /**
    * The standard 320x50 banner, the size BorderAdUnit asks for.
    */
   public static final d_2 g = new d_2(320, 50);

   private final int height;
   private final int width;

   public d_2(int width, int height) {
      super();
      this.width = width;
      this.height = height;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }
}
