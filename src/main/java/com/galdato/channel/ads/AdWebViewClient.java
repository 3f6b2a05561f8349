/*
 * Routes every link the ad WebView would open to LinkFragment.openLink with the parent activity.
 * Returning true keeps the WebView itself from loading it.
 */
package com.galdato.channel.ads;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdato.channel.view.detail.LinkFragment;

final class AdWebViewClient extends WebViewClient {
    final WebAdBanner banner;
    final Activity parentActivity;

    AdWebViewClient(WebAdBanner banner, Activity activity) {
        super();
        this.banner = banner;
        this.parentActivity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LinkFragment.openLink(url, this.parentActivity);
        return true;
    }
}
