/*
 * A main-looper Handler that passes every message it receives on to the a() method of the
 * VideoActivity it holds.
 */
package com.galdato.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hears from the caption loader that the captions are ready.
 */
final class CaptionHandler extends Handler {
    final VideoActivity activity;

    CaptionHandler(VideoActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The loader sends only "ready", so the message is not read. updateCaptions is not called
        // here: before the video is prepared it would start another load.
        activity.a();
    }
}
