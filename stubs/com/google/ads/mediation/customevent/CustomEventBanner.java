/*
 * Stand-in for the legacy ad SDK's custom event banner interface
 * (com.google.ads.mediation.customevent.CustomEventBanner). The SDK is an ad service and is not
 * rebuilt here: only the two methods WebAdBanner implements.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * A banner the mediation layer asks for an ad; the outcome is reported to the listener.
 */
public interface CustomEventBanner {
   void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object extras);

   void destroy();
}
