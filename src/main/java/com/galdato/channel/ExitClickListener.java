/*
 * A click listener that finishes the VideoActivity it holds on any click, closing the player.
 */
package com.galdato.channel;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final VideoActivity activity;

    ExitClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
