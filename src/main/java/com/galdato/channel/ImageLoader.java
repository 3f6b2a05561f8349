/*
 * Starts one ImageTask per request and keeps it in a list until it finishes or release cancels it.
 */
package com.galdato.channel;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Downloads images off the main thread into image views.
 */
public final class ImageLoader {

    private final ArrayList<ImageTask> tasks = new ArrayList<ImageTask>();

    public final void loadImage(String url, ImageView view) {
        ImageTask task = new ImageTask(this, view);
        // Added before execute, so finished always finds it in the list.
        tasks.add(task);
        task.execute(url);
    }

    /**
     * Cancels the downloads still running, so no view is held after its screen goes.
     */
    public final void release() {
        for (ImageTask task : tasks) {
            // A cancelled AsyncTask skips onPostExecute, so no image is set afterwards.
            task.cancel(true);
        }
        tasks.clear();
    }

    final void finished(ImageTask task) {
        tasks.remove(task);
    }
}
