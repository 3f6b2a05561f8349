/*
 * One instance per process, held by ChannelApplication. onItemsChanged stores a section and its
 * items and restarts the refresh timer, while onItemsCleared only drops the loaded flag. The
 * selected position is stored separately from both.
 */
package com.galdato.channel;

import com.galdato.channel.refresh.RefreshTimer;

import java.util.ArrayList;

/**
 * The session the fragments share: the last loaded section and its items, and which item was
 * chosen. Loaded items count as fresh for five minutes.
 */
public final class ChannelListener {

    private final RefreshTimer refreshTimer = new RefreshTimer();
    private Section section;
    private ArrayList items;
    private boolean loaded;
    private int selectedPosition;

    public final void onItemsChanged(Section section, ArrayList items) {
        this.section = section;
        this.items = items;
        loaded = true;
        refreshTimer.start();
    }

    public final void onItemsCleared() {
        // Section and items are kept, so getSection still answers after a clear.
        loaded = false;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean needsRefresh() {
        // This depends only on the timer, not on the loaded flag.
        return refreshTimer.isExpired();
    }

    public final Section getSection() {
        return section;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public final int getCurrentIndex() {
        // This is 0 until setSelectedPosition is first called.
        return selectedPosition;
    }
}
