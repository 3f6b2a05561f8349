/*
 * Stand-in for the ad network SDK's banner view (com.google.android.gms.ads.e). The SDK is an ad
 * service and is not rebuilt here: this view only keeps what BorderAdUnit hands it, and shows and
 * fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view that records its ad unit and its pause and destroy calls, so a test can see
 * that BorderAdUnit drove it.
 */
public class e extends View {
   private String adUnitId;
   private boolean destroyed;
   private boolean paused;

   public e(Context context) {
      super(context);
   }

   public void a(d_2 size) {
   }

   public void a(String adUnitId) {
      this.adUnitId = adUnitId;
   }

   /**
    * Loading does nothing; no ad goes over the network.
    */
   public void a(b_2 request) {
   }

   public void b() {
      this.paused = true;
   }

   public void c() {
      this.paused = false;
   }

   public void a() {
      this.destroyed = true;
   }

   public String getAdUnitId() {
      return this.adUnitId;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean isDestroyed() {
      return this.destroyed;
   }
}
