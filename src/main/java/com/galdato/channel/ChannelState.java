/*
 * Created once per parse by SectionTask.parse with the callback's item cap; both counters start at
 * zero.
 */
package com.galdato.channel;

/**
 * Counters shared by every item of one feed parse: the item cap and how many items had a hires or
 * a lores rendition so far.
 */
final class ChannelState {
    int maxItemCount;
    int hiresMediaCount;
    int loresMediaCount;

    ChannelState(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }
}
