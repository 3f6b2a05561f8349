/*
 * Reads res/xml/channel.xml once, in a single pull-parser pass, into the sections list, the ad
 * config and the push manager. Each section tag starts a new Section, and every feed tag that
 * follows is added to that most recent section. Document order therefore sets both the drawer
 * order and which feeds belong to which section. Any failure stops the load with an
 * IllegalStateException.
 */
package com.galdato.channel;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.galdato.channel.WICU.R;
import com.galdato.channel.ads.AdConfig;
import com.galdato.channel.parse.ParseManager;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The channel's configuration, read from res/xml/channel.xml: the sections in drawer order with
 * their feeds, the ad configuration and the push configuration.
 */
public final class ChannelSettings {

    private final ArrayList<Section> sections = new ArrayList<Section>();
    private final AdConfig adConfig = new AdConfig();
    private final ParseManager parseManager = new ParseManager();

    /** A missing attribute reads as "". */
    private static String attr(XmlResourceParser parser, String name) {
        // The null namespace means attributes are looked up without a prefix.
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    public static ChannelSettings load(Context context) {
        ChannelSettings settings = new ChannelSettings();
        XmlResourceParser parser = context.getResources().getXml(R.xml.channel);
        try {
            Section section = null;
            // parser.next() moves one event at a time until END_DOCUMENT.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Text, end tags and other events are skipped, and tags other than the four below
                // are ignored.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "section":
                        section = new Section();
                        section.setName(attr(parser, "name"));
                        section.setLayout(attr(parser, "layout"));
                        // An absent or non-numeric columns value throws NumberFormatException,
                        // which the catch below turns into IllegalStateException.
                        section.setColumnCount(Integer.valueOf(attr(parser, "columns")));
                        section.setShowTitle(attr(parser, "showTitle"));
                        section.setShowHeader(attr(parser, "showHeader"));
                        settings.sections.add(section);
                        break;
                    case "feed":
                        Feed feed = new Feed(attr(parser, "querySuffix"), attr(parser, "url"), attr(parser, "type"));
                        feed.setLink(attr(parser, "link"));
                        feed.setCaptionUrl(attr(parser, "captionUrl"));
                        // A feed that comes before any section throws NullPointerException here,
                        // which also ends the load.
                        section.addFeed(feed);
                        break;
                    case "ads":
                        // A second ads tag overwrites the first, and the same holds for push
                        // below.
                        settings.adConfig.setEnabled(attr(parser, "enabled"));
                        settings.adConfig.setUrl(attr(parser, "url"));
                        settings.adConfig.setPrefix(attr(parser, "prefix"));
                        settings.adConfig.setSuffix(attr(parser, "suffix"));
                        break;
                    case "push":
                        settings.parseManager.setEnabled(attr(parser, "enabled"));
                        settings.parseManager.setBackend(attr(parser, "backend"));
                        settings.parseManager.setAppId(attr(parser, "appId"));
                        settings.parseManager.setClientKey(attr(parser, "clientKey"));
                        break;
                }
            }
        } catch (Exception e) {
            // load is called from ChannelApplication.onCreate, so this exception stops the app at
            // start.
            throw new IllegalStateException("Unreadable channel configuration", e);
        } finally {
            // Closes the parser whether or not the read succeeded.
            parser.close();
        }
        return settings;
    }

    public final ArrayList<Section> getSections() {
        return sections;
    }

    public final AdConfig getAdConfig() {
        return adConfig;
    }

    public final ParseManager getParseManager() {
        return parseManager;
    }
}
