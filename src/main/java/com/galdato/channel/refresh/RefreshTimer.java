package com.galdato.channel.refresh;

import java.util.Calendar;

/**
 * Tracks whether a five minute interval has elapsed since the last start.
 */
public final class RefreshTimer {

    private Calendar deadline;
    private int durationSeconds = 60 * 5;

    public final void start() {
        deadline = Calendar.getInstance();
        deadline.add(Calendar.SECOND, durationSeconds);
    }

    public final boolean isExpired() {
        // A timer never started counts as expired. after() is strict, so at exactly the deadline
        // the timer is not yet expired.
        return deadline == null || Calendar.getInstance().after(deadline);
    }
}
