/*
 * A JUnit entry point with no assertions. It boots the app under Robolectric as a launcher tap
 * would and waits for the first section to load. It then prints the drawer entries, the current
 * section's name, whether the toolbar has a logo and the titles of the loaded items.
 */
package com.galdato.channel;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.galdato.channel.WICU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app as the launcher does, against the sample
 * channel, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final ChannelActivity activity = AppTestSupport.launch(AppTestSupport.launcherIntent()).get();
        // Printing before the load finishes would show an empty item list.
        AppTestSupport.waitFor(() -> activity.getChannelListener().isLoaded());

        // The appcompat action bar id, because the bar here is a Toolbar.
        Toolbar actionBar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
        StringBuilder screen = new StringBuilder("\n== Drawer sections\n");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Drawer entries are printed through their toString.
            screen.append("  ").append(drawer.getAdapter().getItem(i)).append('\n');
        }
        screen.append("== ").append(activity.getChannelListener().getSection().getName())
                .append(" (logo shown: ").append(actionBar.getLogo() != null).append(")\n");
        for (String title : AppTestSupport.itemTitles(activity)) {
            screen.append("  [").append(title).append("]\n");
        }
        System.out.println(screen);
    }
}
