/*
 * Attaches a listener to the element's namespaced clipid child; it stores that child's trimmed
 * text as the given item's media id.
 */
package com.galdato.channel.adapter;

import android.sax.Element;

import com.galdato.channel.FeedItem;

public final class ClipIdBinder implements ElementBinder {
    public ClipIdBinder() {
        super();
    }

    public final void bind(Element root, FeedItem item) {
        root.getChild("http://www.worldnow.com/", "clipid").setEndTextElementListener(new ClipIdListener(
                this, item));
    }
}
