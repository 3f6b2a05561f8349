/*
 * Tests the banner ad pieces. The ad unit holds one ad view per screen configuration and empties
 * itself for some sections. The web-page banner fetches HTML, wraps it in a fixed head and sends
 * link taps out as view intents. The URL builder substitutes its random placeholder, and fixed
 * rules decide how a page is wrapped.
 */
package com.galdato.channel.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galdato.channel.AppTestSupport;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.WICU.R;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import station.SampleFeedServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The style block put into every wrapped page's head.
     */
    static final String HEAD = "<head><style type='text/css'>body {margin:0;padding:0;background:transparent;text-align:center;}</style>";
    /**
     * The viewport tag, added only when the page lacks one, as the second wrappingRules case
     * shows.
     */
    static final String META = "<meta name='viewport' content='width=device-width, user-scalable=no'>";

    /** The unit's only child: an ad view. */
    static AdView ad(BorderAdUnit unit) {
        // Fails unless the unit holds exactly one child.
        assertEquals(1, unit.getChildCount());
        return (AdView) unit.getChildAt(0);
    }

    @Test
    public void adUnitFollowsSections() throws Exception {
        // Ads are switched on in the shared settings before the activity is built; the flag is a
        // string.
        ChannelActivity.settings.getAdConfig().setEnabled("true");
        SampleFeedServer.start();
        var c = Robolectric.buildActivity(ChannelActivity.class, AppTestSupport.launcherIntent()).setup();
        BorderAdUnit unit = (BorderAdUnit) c.get().findViewById(R.id.adUnit);
        var drawer = shadowOf((ListView) c.get().findViewById(R.id.drawerList));
        AdView first = ad(unit);
        c.pause();
        c.resume();
        // Pause and resume keep the same ad view.
        assertSame(first, ad(unit));
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // A change to landscape builds a new ad view.
        assertNotSame(first, ad(unit));
        drawer.clickFirstItemContainingText("Weather");
        // Weather leaves the unit empty, and it stays empty after rotating back to portrait.
        assertEquals(0, unit.getChildCount());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        assertEquals(0, unit.getChildCount());
        drawer.clickFirstItemContainingText("Top Stories");
        // Back on Top Stories an ad returns, and switching to Contact keeps that same view.
        AdView third = ad(unit);
        drawer.clickFirstItemContainingText("Contact");
        assertSame(third, ad(unit));
    }

    /** Asks for a banner as the ad SDK does: the received view, or "failed". */
    static Object request(Activity activity, String url) throws Exception {
        List<Object> got = new ArrayList<>();
        // Label and extras are null, and the URL travels as the server parameter.
        new WebAdBanner().requestBannerAd(listener(got), activity, null, url, AdSize.BANNER, new MediationAdRequest(null, null, null, true, null), null);
        // Blocks until the listener fires, then returns the first outcome.
        AppTestSupport.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    static CustomEventBannerListener listener(List<Object> got) {
        return new CustomEventBannerListener() {
            public void onReceivedAd(View view) { got.add(view); }
            public void onFailedToReceiveAd() { got.add("failed"); }
            // Only received and failed outcomes are recorded; the other callbacks do nothing.
            public void onClick() { }
            public void onPresentScreen() { }
            public void onDismissScreen() { }
            public void onLeaveApplication() { }
        };
    }

    @Test
    public void webAdShowsPageAndOpensLinks() throws Exception {
        ChannelActivity activity = AppTestSupport.launch(AppTestSupport.launcherIntent()).get();
        WebView view = (WebView) request(activity, "http://127.0.0.1:8765/ad.html?r={RANDOM}");
        var loaded = shadowOf(view).getLastLoadDataWithBaseURL();
        String link = "http://127.0.0.1:8765/story-1.xml";
        // The placeholder in the request URL has been replaced by digits in the base URL.
        assertTrue(loaded.baseUrl.matches(".*/ad\\.html\\?r=\\d+"));
        assertTrue(loaded.data.startsWith("<html>" + HEAD + META + "</head><body>"));
        // The fetched body follows the injected head unchanged.
        assertTrue(loaded.data.contains("<span>Sample ad</span>\n<a href=\"" + link));
        // True means the view does not navigate itself; the link is instead started as a view
        // intent for a result.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(301, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(link, started.intent.getDataString());
    }

    @Test
    public void webAdFailsForEmptyOrUnreachable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends status 200 with no body at all.
        server.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        server.start();
        // Binding and closing at once gives a port that nothing listens on.
        ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress());
        closed.close();
        try {
            // An empty body and a refused connection both report failure rather than an empty ad.
            assertEquals("failed", request(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            assertEquals("failed", request(activity, "http://127.0.0.1:" + closed.getLocalPort() + "/"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void buildUrlRules() {
        AdConfig config = new AdConfig();
        config.setPrefix("p");
        config.setSuffix("s");
        // Repeated many times because the substituted number is random.
        for (int i = 0; i < 2000; i++) {
            // Splitting on x and y leaves the two substitutions at indexes 1 and 2; both
            // placeholders in one URL get the same value, from 1 to 99.
            String[] n = config.buildUrl("x{RANDOM}y{RANDOM}").split("[xy]");
            assertEquals(n[1], n[2]);
            int r = Integer.parseInt(n[1]);
            assertTrue(r >= 1 && r <= 99);
        }
        // A null or blank template falls back to prefix, suffix and a number, e.g. "ps42".
        assertTrue(config.buildUrl(null).matches("ps\\d+"));
        assertTrue(config.buildUrl(" \t").matches("ps\\d+"));
        // A template with no placeholder comes back unchanged, without prefix or suffix.
        assertEquals("plain", config.buildUrl("plain"));
    }

    static String wrap(String body) {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // Calls onPostExecute directly, with a null first constructor argument, so no fetch takes
        // place.
        new AdContentLoader(null, view, listener(new ArrayList<>())).onPostExecute(body);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void wrappingRules() {
        // Tags match case-insensitively and may hold spaces: "<HTML >" becomes "<html>", and the
        // missing head is added with style and viewport.
        assertEquals("<html>" + HEAD + META + "</head><body>x</body></HTML>", wrap("<HTML ><body>x</body></HTML>"));
        // An existing head gets the style at its start but no second viewport, and the later
        // upper-case head also receives the style.
        assertEquals("<html>" + HEAD + "<meta name=viewport></head>" + HEAD + "</head>",
                wrap("<html><head><meta name=viewport></head><HEAD ></head>"));
        // Newlines between tags are kept as they were.
        assertEquals("<html>\n" + HEAD + META + "</head>\n<body>x</body>", wrap("<html>\n<head></head>\n<body>x</body>"));
    }
}
