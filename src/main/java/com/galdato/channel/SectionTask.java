/*
 * Opens the feed URL in the background with ten-second timeouts, parses it with android.sax
 * listeners and hands the items to the loader's current callback on the main thread. parse wires
 * one listener per element to a single shared FeedItem, and ItemEndListener collects each item
 * into the result list. A TooManyItemsException ends the parse early and counts as success.
 */
package com.galdato.channel;

import android.os.AsyncTask;
import android.sax.Element;
import android.sax.RootElement;

import com.galdato.channel.adapter.ClipIdBinder;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Downloads an RSS 2.0 feed and parses its items. A download or parse failure gives the items
 * parsed so far, so an unreachable feed gives an empty list.
 */
final class SectionTask extends AsyncTask<String, Void, ArrayList> {

    /**
     * The factory is namespace-aware, so these URIs must match the feed's namespace URIs exactly.
     */
    private static final String MEDIA_RSS = "http://search.yahoo.com/mrss/";
    private static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    private static final String WORLDNOW = "http://www.worldnow.com/";

    final SectionLoader loader;

    SectionTask(SectionLoader loader) {
        this.loader = loader;
    }

    /**
     * One FeedItem and one ChannelState serve the whole parse; ItemEndListener keeps a copy of
     * each accepted item.
     */
    static ArrayList parse(InputStream in, int itemCap) throws Exception {
        ArrayList items = new ArrayList();
        FeedItem item = new FeedItem();
        RootElement root = new RootElement("rss");
        Element entry = root.getChild("channel").getChild("item");
        entry.setEndElementListener(new ItemEndListener(new ChannelState(itemCap), item, items));
        entry.getChild("title").setEndTextElementListener(new FeedFieldListener(item, "title"));
        entry.getChild("link").setEndTextElementListener(new FeedFieldListener(item, "link"));
        entry.getChild("description").setEndTextElementListener(new FeedFieldListener(item, "content"));
        // description and content:encoded both feed the content field.
        entry.getChild(CONTENT, "encoded").setEndTextElementListener(new FeedFieldListener(item, "content"));
        entry.getChild("pubDate").setEndTextElementListener(new FeedFieldListener(item, "date"));
        entry.getChild(WORLDNOW, "type").setEndTextElementListener(new FeedFieldListener(item, "type"));
        entry.getChild(WORLDNOW, "linktype").setEndTextElementListener(new FeedFieldListener(item, "linktype"));
        entry.getChild(WORLDNOW, "alwaysshown").setEndTextElementListener(new FeedFieldListener(item, "alwaysshown"));
        entry.getChild(MEDIA_RSS, "content").setStartElementListener(new FeedFieldListener(item, "media"));
        entry.getChild(MEDIA_RSS, "thumbnail").setStartElementListener(new FeedFieldListener(item, "image"));
        // ClipIdBinder adds its own listeners to the same item element and the same FeedItem.
        new ClipIdBinder().bind(entry, item);

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Needed for the namespaced getChild calls above to match; the plain names match only
        // elements without a namespace.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(root.getContentHandler());
        try {
            reader.parse(new InputSource(in));
        } catch (TooManyItemsException e) {
            // The items collected so far are returned as a normal result, while any other
            // exception propagates out of parse.
            AppLog.debug("SectionTask", e.getMessage());
        }
        return items;
    }

    @Override
    protected final ArrayList doInBackground(String... params) {
        // If anything below throws, this empty list is returned, and FeedListener reads that as a
        // failed load.
        ArrayList items = new ArrayList();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // 10000 ms, that is 10 seconds, each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The item cap is read from whichever callback is set at this moment.
            items = parse(connection.getInputStream(), loader.getCallback().getItemCap());
        } catch (Exception e) {
            AppLog.error("SectionTask", "Could not load " + params[0] + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return items;
    }

    @Override
    protected final void onPostExecute(ArrayList items) {
        // The callback is read again here, so one set by resume during the download receives the
        // items; a cancelled task skips this step.
        loader.getCallback().onLoaded(items, loader.getUrl());
    }
}
