/*
 * Builds a WebView in code, with no layout, each time the fragment's view is created, and loads
 * whatever getPageUrl returns; subclasses override only that method to choose a different source
 * of address.
 */
package com.galdato.channel.view.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of its "link" argument in a WebView; links inside it open in the same view.
 */
public class WebViewFragment extends Fragment
{
    /** The page to show, or null for none. */
    protected String getPageUrl()
    {
        Bundle args = getArguments();

        return args != null ? args.getString("link") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A new view on every onCreateView, so a recreated fragment loads its page again.
        WebView webView = new WebView(getActivity());
        // Any WebViewClient at all keeps navigation in this view rather than handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        String url = getPageUrl();

        // Null and empty both leave a blank view.
        if (url != null && !url.isEmpty())
        {
            webView.loadUrl(url);
        }

        return webView;
    }
}
