/*
 * Wraps a FeedListener together with an optional column count that SectionTask reads as its item
 * cap.
 */
package com.galdato.channel;

import java.util.ArrayList;

/**
 * Hands a loader's result to its listener. The loader's task calls it from onPostExecute, so the
 * listener hears on the main thread. The column count caps the items a parse keeps.
 */
public final class LoaderCallback {

    private final FeedListener listener;
    private final Integer columnCount;

    public LoaderCallback(FeedListener listener) {
        this(listener, null);
    }

    public LoaderCallback(FeedListener listener, Integer columnCount) {
        this.listener = listener;
        this.columnCount = columnCount;
    }

    /**
     * Without a column count there is no cap.
     */
    final int getItemCap() {
        // For example, 3 columns give a cap of 3, and null gives Integer.MAX_VALUE.
        return columnCount == null ? Integer.MAX_VALUE : columnCount.intValue();
    }

    final void onLoaded(ArrayList items, String feedUrl) {
        // The section name goes through as null and the feed URL as the feed name.
        listener.onFeedLoaded(items, null, feedUrl);
    }
}
