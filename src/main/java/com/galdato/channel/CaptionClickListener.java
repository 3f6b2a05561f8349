/*
 * A click listener that writes the negation of c.a().b() back through c.a().a and then has the
 * VideoActivity it holds call updateCaptions.
 */
package com.galdato.channel;

import android.view.View;

import com.flixster.android.captioning.c;

final class CaptionClickListener implements View.OnClickListener {
    final VideoActivity activity;

    CaptionClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the captions state is flipped; the saved preference is restored when the activity
     * is destroyed.
     */
    @Override
    public void onClick(View view) {
        c.a().a(!c.a().b());
        // This runs after the write, so updateCaptions sees the new value.
        activity.updateCaptions();
    }
}
