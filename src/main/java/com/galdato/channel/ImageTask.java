/*
 * An AsyncTask that downloads and decodes one image off the main thread, then on the main thread
 * removes itself from its loader and sets the bitmap.
 */
package com.galdato.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image and sets it into its view. A failed download leaves the view as it was.
 */
final class ImageTask extends AsyncTask<String, Void, Bitmap> {
    final ImageLoader loader;
    final ImageView view;

    ImageTask(ImageLoader loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    protected final Bitmap doInBackground(String... urls) {
        // Only the first URL is used, and try-with-resources closes the stream on both the success
        // and the failure path.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // decodeStream returns null for data it cannot decode, which also leaves the view
            // unchanged.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            AppLog.error("ImageLoader", "Could not load " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // The task is removed first, whether or not a bitmap arrived.
        loader.finished(this);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
