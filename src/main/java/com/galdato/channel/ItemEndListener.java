/*
 * Decides, as each parsed feed item element closes, whether the shared FeedItem filled by the
 * parse is kept. Limits in the shared ChannelState are checked first, and reaching them ends
 * parsing with TooManyItemsException. Accepted items are copied into the shared messages list, and
 * the FeedItem is cleared for the next element.
 */
package com.galdato.channel;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.Collections;

final class ItemEndListener implements EndElementListener {
    final ArrayList messages;
    final ChannelState channelState;
    final FeedItem feedItem;

    ItemEndListener(ChannelState state, FeedItem item, ArrayList messages) {
        super();
        this.channelState = state;
        this.feedItem = item;
        this.messages = messages;
    }

    public final void end() {
        boolean atLimit;
        // Always-shown items pass. Other non-media items pass while messages holds fewer than
        // maxItemCount. Media items pass while either the hires or the lores count is below it,
        // e.g. max 10, hires 10 and lores 4 still passes.
        if((this.feedItem.isAlwaysShown()) || ((!this.feedItem.isMedia()) ? this.messages.size() < this.channelState.maxItemCount : this.channelState.hiresMediaCount < this.channelState.maxItemCount || this.channelState.loresMediaCount < this.channelState.maxItemCount)) {
            atLimit = false;
        }
        else {
            if(this.feedItem.isMedia()) {
                AppLog.debug("Channel", "hiresMedia and loresMedia are at max");
            }
            atLimit = true;
        }

        if(atLimit) {
            throw new TooManyItemsException(this.messages.size());
        }

        boolean accepted = false;
        if(this.feedItem.isMedia()) {
            if(!this.feedItem.getMediaList().isEmpty()) {
                Collections.sort(this.feedItem.getMediaList(), this.feedItem.mediaComparator);
                if(this.feedItem.getLoresMedia() != null) {
                    this.channelState.loresMediaCount++;
                }

                if(this.feedItem.getHiresMedia() != null) {
                    this.channelState.hiresMediaCount++;
                }

                accepted = true;
            }
        }
        else if(!this.feedItem.isArticle()) {
            if(this.feedItem.isAlwaysShown()) {
                accepted = true;
            }
        }
        else if(this.feedItem.getContent() != null) {
            accepted = true;
        }

        if(!accepted) {
            AppLog.debug("Channel", "skipping message: " + this.feedItem.toString());
        }
        else {
            // A copy is stored because feedItem is cleared just below.
            this.messages.add(this.feedItem.copy());
        }

        AppLog.debug("Channel", "post messages count: " + this.messages.size());
        // Runs for skipped items too, but not after the exception above.
        this.feedItem.clear();
    }
}
