/*
 * Stand-in for the legacy ad SDK's custom event banner listener
 * (com.google.ads.mediation.customevent.CustomEventBannerListener). The SDK is an ad service and
 * is not rebuilt here: only the two callbacks AdContentLoader makes.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
   /**
    * The ad is ready; view is what should be shown.
    */
   void onReceivedAd(View view);

   void onFailedToReceiveAd();
}
