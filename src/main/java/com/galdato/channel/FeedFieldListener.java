/*
 * SectionTask.parse binds each instance to one element and one field key, and all instances write
 * into the single FeedItem of that parse.
 */
package com.galdato.channel;

import android.sax.EndTextElementListener;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Writes one element of an RSS item into the shared FeedItem: text elements when they end, the
 * Media RSS renditions and thumbnail from their attributes when they start.
 */
final class FeedFieldListener implements EndTextElementListener, StartElementListener {
    final FeedItem feedItem;
    final String field;

    FeedFieldListener(FeedItem item, String field) {
        this.feedItem = item;
        this.field = field;
    }

    public final void end(String text) {
        switch (field) {
            case "title":
                // Title and date are trimmed, the link is trimmed by FeedItem's URL conversion,
                // and content is kept as it is.
                feedItem.setTitle(text.trim());
                break;
            case "link":
                feedItem.setLink(text);
                break;
            case "content":
                // Both description and content:encoded map here, so whichever ends later in the
                // item wins.
                feedItem.setContent(text);
                break;
            case "date":
                feedItem.setDate(text.trim());
                break;
            case "type":
                feedItem.setType(text);
                break;
            case "linktype":
                feedItem.setLinkType(text);
                break;
            case "alwaysshown":
                feedItem.setAlwaysShown(text);
                break;
        }
    }

    public final void start(Attributes attributes) {
        // Any key other than media is treated as the thumbnail.
        if (field.equals("media")) {
            // A missing bitrate attribute makes addMedia count the rendition as 0 kbps.
            feedItem.addMedia(attributes.getValue("url"), attributes.getValue("bitrate"));
        } else {
            feedItem.setImageUrl(attributes.getValue("url"));
        }
    }
}
