/*
 * Copies clipid text into the shared FeedItem's media id after trimming. Null or empty text keeps
 * the old id, while whitespace-only text sets an empty one.
 */
package com.galdato.channel.adapter;

import android.sax.EndTextElementListener;

import com.galdato.channel.FeedItem;

final class ClipIdListener implements EndTextElementListener {
    final ClipIdBinder binder;
    final FeedItem feedItem;

    ClipIdListener(ClipIdBinder binder, FeedItem item) {
        super();
        this.binder = binder;
        this.feedItem = item;
    }

    public final void end(String text) {
        if(text != null && !text.isEmpty()) {
            this.feedItem.setMediaId(text.trim());
        }
    }
}
