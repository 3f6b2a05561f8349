/*
 * When the video is prepared, marks the held activity as prepared, hides the buffering indicator,
 * enables the caption button and starts playback.
 */
package com.galdato.channel;

import android.media.MediaPlayer;
import android.view.View;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    PreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // From now on updateCaptions shows the loaded captions instead of loading them again, so
        // the caption button can be enabled.
        activity.prepared = true;
        activity.bufferingProgress.setVisibility(View.GONE);
        // The caption button may be absent, so it is checked for null first.
        if (activity.captionButton != null) {
            activity.captionButton.setEnabled(true);
        }
        activity.videoView.start();
    }
}
