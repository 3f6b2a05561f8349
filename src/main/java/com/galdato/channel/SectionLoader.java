/*
 * Holds one feed's URL and layout, the current callback and the current SectionTask. The task
 * reads the callback only when it needs it, so swapping the callback sends a running load's result
 * to the new one.
 */
package com.galdato.channel;

import android.os.AsyncTask;

/**
 * Queries one feed in an AsyncTask and reports the items to its callback. A task runs once, so
 * reset readies a fresh one.
 */
public final class SectionLoader {

    private LoaderCallback callback;
    private final String url;
    private final String layout;
    private SectionTask task;

    public SectionLoader(LoaderCallback callback, String url, String layout) {
        this.url = url;
        this.layout = layout;
        // Creates the first task, but start must still be called.
        reset(callback);
    }

    public final void start() {
        // An AsyncTask executes only once, so a second start without a reset throws
        // IllegalStateException.
        task.execute(new String[] { url, layout });
    }

    public final AsyncTask getTask() {
        return task;
    }

    public final void reset(LoaderCallback callback) {
        this.callback = callback;
        this.task = new SectionTask(this);
    }

    /**
     * A running task reports to the new callback; a finished one queries again for it.
     */
    public final void resume(LoaderCallback callback) {
        // A pending task that was never started only gets the new callback; it is not started
        // here.
        if (task.getStatus() == AsyncTask.Status.FINISHED) {
            reset(callback);
            start();
        } else {
            this.callback = callback;
        }
    }

    public final void cancel() {
        task.cancel(true);
    }

    public final String getUrl() {
        return url;
    }

    public final String getLayout() {
        return layout;
    }

    final LoaderCallback getCallback() {
        return callback;
    }
}
