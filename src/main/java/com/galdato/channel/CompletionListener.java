/*
 * A MediaPlayer completion listener that ends the VideoActivity it holds by calling finish.
 */
package com.galdato.channel;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    CompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The player closes when the video ends.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        activity.finish();
    }
}
