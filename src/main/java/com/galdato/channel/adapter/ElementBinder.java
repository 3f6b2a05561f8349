/*
 * Contract for attaching parse listeners under an element that fill a FeedItem.
 */
package com.galdato.channel.adapter;

import android.sax.Element;

import com.galdato.channel.FeedItem;

public interface ElementBinder {

    void bind(Element element, FeedItem item);
}
