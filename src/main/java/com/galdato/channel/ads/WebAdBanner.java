/*
 * Serves banner ads for the Google Ads mediation layer from plain web pages. requestBannerAd
 * builds a transparent, script-enabled WebView whose link taps go through AdWebViewClient. It
 * forms the page URL from the app's AdConfig with serverParameter as template, then starts an
 * AdContentLoader that fills the view and answers the listener. destroy cancels that loader and
 * frees the WebView.
 */
package com.galdato.channel.ads;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.galdato.channel.ChannelActivity;

public class WebAdBanner implements CustomEventBanner {
   private static final boolean DBG = false;
   private static final String TAG = "WebAdBanner";
   private AdContentLoader loadTask;
   private WebView webView;

   public WebAdBanner() {
      super();
   }

   public void destroy() {
      try {
         if(this.loadTask != null) {
            // Cancelling with true may interrupt the fetch, and AsyncTask then skips
            // onPostExecute.
            this.loadTask.cancel(true);
         }
         if(this.webView != null) {
            this.webView.destroy();
         }
      }
      catch(Exception unused) {
      }
   }

   public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object extras) {
      this.webView = new WebView(activity);
      this.webView.setBackgroundColor(Color.TRANSPARENT);
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.getSettings().setUseWideViewPort(true);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.setWebViewClient(new AdWebViewClient(this, activity));
      // A blank serverParameter falls back to the configured prefix and suffix.
      String adUrl = ChannelActivity.settings.getAdConfig().buildUrl(serverParameter);
      this.loadTask = new AdContentLoader(this, this.webView, listener);
      this.loadTask.execute(new String[]{adUrl});
   }
}
