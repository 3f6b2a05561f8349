/*
 * Stand-in for the ad network SDK's banner view (com.google.android.gms.ads.e). The SDK is an ad
 * service and is not rebuilt here: this view only keeps what BorderAdUnit hands it, and shows and
 * fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view that records its size, ad unit, last request and pause and destroy calls, so a
 * test can see that BorderAdUnit drove it.
 */
public class e extends View {
   private String adUnitId;
   private boolean destroyed;
   private boolean paused;
   private b_2 request;
   private d_2 size;

   public e(Context context) {
      super(context);
   }

   public void a(d_2 size) {
      this.size = size;
   }

   public void a(String adUnitId) {
      this.adUnitId = adUnitId;
   }

   /**
    * Loading only keeps the request; nothing goes over the network.
    */
   public void a(b_2 request) {
      this.request = request;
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

   public d_2 getAdSize() {
      return this.size;
   }

   public String getAdUnitId() {
      return this.adUnitId;
   }

   /**
    * The last request passed to a(b_2), or null if none was loaded.
    */
   public b_2 getRequest() {
      return this.request;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean isDestroyed() {
      return this.destroyed;
   }
}
