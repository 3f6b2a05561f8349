/*
 * One callback for each finished feed load.
 */
package com.galdato.channel;

import java.util.ArrayList;

/**
 * Receives a loaded feed's items on the main thread. An empty list means the load failed.
 */
public interface FeedListener {

    /**
     * LoaderCallback passes null as sectionName and the feed URL as feedName.
     */
    void onFeedLoaded(ArrayList items, String sectionName, String feedName);
}
