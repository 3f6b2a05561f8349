/*
 * Shared helpers for Robolectric tests. They build the launcher intent and start the sample feed
 * server before driving the main activity through its lifecycle. They poll the main looper until
 * background loading shows up in the activity, then read the loaded item titles and view text
 * back.
 */
package com.galdato.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import station.SampleFeedServer;

/**
 * Starts the app as the launcher does, against the sample channel, and waits for background work.
 */
public final class AppTestSupport {

    public static Intent launcherIntent() {
        // The first argument is the application package, which here differs from the activity's
        // Java package.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.galdato.channel.WICU", ChannelActivity.class.getName());
    }

    public static ActivityController<ChannelActivity> launch(Intent intent) throws Exception {
        // setup() runs create, start and resume, so the server is started before any of them can
        // ask it for the channel.
        SampleFeedServer.start();
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs callbacks posted to the main thread, such as results handed back from
            // background work, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is tested only after a failed check, so a condition that already holds
            // passes even late.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep gives background threads time to progress between polls.
            Thread.sleep(20);
        }
    }

    /** The titles of the loaded section's items, in order. */
    public static ArrayList<String> itemTitles(ChannelActivity activity) {
        ArrayList<String> titles = new ArrayList<String>();
        // A raw list: each element is cast to FeedItem, and any other type throws
        // ClassCastException.
        ArrayList items = activity.getChannelListener().getItems();
        for (Object item : items) {
            titles.add(((FeedItem) item).getTitle());
        }
        return titles;
    }

    public static String text(android.view.View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
