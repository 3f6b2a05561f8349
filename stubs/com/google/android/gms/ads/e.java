/*
 * Stand-in for the ad network SDK's banner view (com.google.android.gms.ads.e). The SDK is an ad
 * service and is not rebuilt here: this view takes what BorderAdUnit hands it, and shows and
 * fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view in place of the banner.
 */
public class e extends View {

   public e(Context context) {
      super(context);
   }

   public void a(d_2 size) {
   }

   public void a(String adUnitId) {
   }

   /**
    * Loading does nothing; no ad goes over the network.
    */
   public void a(b_2 request) {
   }

   public void b() {
   }

   public void c() {
   }

   public void a() {
   }
}
