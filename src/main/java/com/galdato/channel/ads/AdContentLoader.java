/*
 * Downloads ad HTML off the UI thread, shows it in a WebView and reports the outcome to the
 * mediation listener. doInBackground fetches the given URLs. onPostExecute wraps the text into a
 * full page with a head, a viewport and a margin-free style, then loads it with the last fetched
 * URL as base. It calls onReceivedAd on success, or onFailedToReceiveAd when nothing came back or
 * any step threw.
 */
package com.galdato.channel.ads;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class AdContentLoader extends AsyncTask {
    final WebAdBanner banner;
    private String baseUrl;
    private CustomEventBannerListener listener;
    private String userAgent;
    private WebView webView;

    public AdContentLoader(WebAdBanner banner, WebView webView, CustomEventBannerListener listener) {
        super();
        this.banner = banner;
        this.webView = webView;
        this.listener = listener;
        // Captured here, on the constructing thread, so the background fetch never touches the
        // WebView.
        this.userAgent = this.webView.getSettings().getUserAgentString();
    }

    // Downloads every url and returns the concatenated lines of all responses.
    private String fetchHtml(String[] urls) {
        String html = "";
        for(int i = 0; i < urls.length; ++i) {
            // Overwritten for each URL, so the base URL used later is the last one tried, even if
            // it failed.
            this.baseUrl = urls[i];
            // Each URL gets its own client, closed in the outer finally.
            HttpClient client = AndroidHttpClient.newInstance(this.userAgent);
            HttpParams params = client.getParams();
            // Connect and read timeouts are 5000 ms each.
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 5000);
            HttpGet request = null;
            try {
                request = new HttpGet(this.baseUrl);
                request.setHeader("User-Agent", this.userAgent);
                HttpEntity entity = client.execute(request).getEntity();
                InputStream stream = null;
                try {
                    stream = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8192);
                    // Each line keeps its line break, which inline scripts may need. A read
                    // error keeps the lines read so far.
                    for(String line = reader.readLine(); line != null; line = reader.readLine()) {
                        html = html + line + "\n";
                    }
                }
                catch(Exception ignored) {
                }
                finally {
                    if(stream != null) {
                        stream.close();
                    }

                    if(entity != null) {
                        entity.consumeContent();
                    }
                }
            }
            catch(Exception e) {
                // A failed URL is aborted and skipped; text gathered from earlier URLs is kept.
                if(request != null) {
                    request.abort();
                }
            }
            finally {
                if(client instanceof AndroidHttpClient) {
                    ((AndroidHttpClient)client).close();
                }
            }
        }

        return html;
    }

    @Override
    protected final Object doInBackground(Object[] urls) {
        // The cast holds because execute is called with a String array, which arrives as this same
        // array.
        return this.fetchHtml(((String[])urls));
    }

    @Override
    protected final void onPostExecute(Object result) {
        String body = (String)result;
        // An empty result, such as when every fetch failed, reports failure.
        if(body != null && body.length()>0) {
            try {
                // Order matters: each later step needs a <head> tag, which the earlier steps
                // guarantee. The .* checks span the whole body, line breaks included.
                if(!body.matches("(?is).*<html\\s*>.*")) {
                    body = "<html><head></head><body>" + body + "</body></html>";
                }

                if(!body.matches("(?is).*<head\\s*>.*")) {
                    body = body.replaceAll("(?i)<html\\s*>", "<html><head></head>");
                }

                if(!body.matches("(?is).*viewport.*")) {
                    body = body.replaceAll("(?i)<head\\s*>", "<head><meta name=\'viewport\' content=\'width=device-width, user-scalable=no\'>");
                }

                // Runs on every head tag found, so a page with two head tags gets the style twice.
                body = body.replaceAll("(?i)<head\\s*>", "<head><style type=\'text/css\'>body {margin:0;padding:0;background:transparent;text-align:center;}</style>");
                this.webView.loadDataWithBaseURL(this.baseUrl, body, "text/html", "utf-8", null);
                this.listener.onReceivedAd(this.webView);
                return;
            }
            catch(Exception ignored) {
            }
        }

        // Reached for empty bodies and for any exception above.
        this.listener.onFailedToReceiveAd();
    }
}
