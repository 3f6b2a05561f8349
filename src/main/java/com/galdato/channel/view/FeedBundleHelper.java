/*
 * Copies the first feed's link into fragment arguments under "link", but only for a feed of type
 * "html" whose link isn't empty.
 */
package com.galdato.channel.view;

import android.os.Bundle;

import com.galdato.channel.Feed;
import com.galdato.channel.Section;

public final class FeedBundleHelper {

    public static void putFeedLink(Section section, Bundle bundle) {
        Feed feed = section.getFeeds().get(0);
        if (feed != null && "html".equals(feed.getType()) && !"".equals(feed.getLink())) {
            bundle.putString("link", feed.getLink());
        }
    }
}
