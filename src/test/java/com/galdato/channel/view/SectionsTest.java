/*
 * Robolectric tests for the navigation drawer and list sections. They check which fragment, page,
 * title, logo and log entry each drawer row produces, how a list section filters and caches its
 * feed, what a failed load shows, and what refresh does. Each test calls start(), which stores the
 * launched activity in a field that every helper reads. Some tests edit the static
 * ChannelActivity.settings sections before start(), so the launched activity builds its drawer and
 * first load from the changed sections.
 */
package com.galdato.channel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdato.channel.AppTestSupport;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.ChannelListener;
import com.galdato.channel.Feed;
import com.galdato.channel.Section;
import com.galdato.channel.WICU.R;
import com.galdato.channel.view.detail.ErrorFragment;
import com.galdato.channel.view.detail.WeatherFragment;
import com.galdato.channel.view.detail.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start, browsing and refreshing a list section, and switching sections in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Set only by start(); the helpers dereference it, so they must not run before start().
     */
    private ChannelActivity activity;

    private ChannelActivity start() throws Exception {
        activity = AppTestSupport.launch(AppTestSupport.launcherIntent()).get();
        return activity;
    }

    private Fragment content() {
        // The fragment in contentFrame changes each time a drawer row is selected.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The item titles the content frame shows, header first. */
    private ArrayList<String> shownTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        // The walk is depth-first in child order, so titles come out in layout order, header
        // first. A view with the item_title id is treated as a TextView and its children are not
        // visited.
        collectTitles(content().getView(), titles);
        return titles;
    }

    private static void collectTitles(View view, ArrayList<String> titles) {
        if (view.getId() == R.id.item_title) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private Toolbar actionBar() {
        return (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    private String shownPage() {
        // Valid only while the content fragment's root view is a WebView.
        return shadowOf((WebView) content().getView()).getLastLoadedUrl();
    }

    private void selectInDrawer(int position) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.drawerList);
        // The row is clicked through its child view at that index, so the row must already be laid
        // out.
        list.performItemClick(list.getChildAt(position), position, position);
        // The condition holds at once, giving waitFor one pass so the selection can take effect
        // before the caller checks.
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void startShowsSectionsInDrawerAndFirstSectionWithLogo() throws Exception {
        start();
        ListView list = (ListView) activity.findViewById(R.id.drawerList);
        // Four sections are configured, listed by name from "Top Stories" to "Contact".
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Top Stories", list.getAdapter().getItem(0));
        assertEquals("Contact", list.getAdapter().getItem(3));
        assertTrue(content() instanceof SectionGridFragment);
        // The first section shows the logo and no title.
        // drawerItemShowsFragmentForLayoutAndNotifies expects the reverse for the Weather section.
        assertNotNull(actionBar().getLogo());
        assertNull(actionBar().getTitle());
    }

    @Test
    public void listSectionShowsFeedFilteredForNetworkThenCache() throws Exception {
        start();
        final ChannelListener session = activity.getChannelListener();
        AppTestSupport.waitFor(() -> shownTitles().size() == 4);
        // mobile network: the HD-only video is dropped; the first item is the header
        assertEquals(Arrays.asList("River levels rise after storm", "City council meeting in video",
                "School lunch menu", "Reader poll"), shownTitles());

        // The item list is kept by reference: a fresh load would put a different list object in
        // place, as the refresh test shows.
        ArrayList cached = session.getItems();
        selectInDrawer(1);
        selectInDrawer(0);
        // Gives any reload started by returning to the section time to begin, so the identity
        // check below is meaningful.
        Thread.sleep(300);
        AppTestSupport.waitFor(() -> shownTitles().size() == 4);
        assertSame("shown again from the cache, no new query", cached, session.getItems());
    }

    @Test
    public void emptyLoadWithoutCacheShowsFailedView() throws Exception {
        Section section = ChannelActivity.settings.getSections().get(0);
        // Port 1 on the loopback address serves nothing, so the load fails. This is done before
        // start() so the very first load uses this feed.
        section.getFeeds().set(0, new Feed("", "http://127.0.0.1:1/none.xml", "rss"));
        start();
        final View failed = content().getView().findViewById(R.id.failed);
        AppTestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertTrue(shownTitles().isEmpty());
    }

    @Test
    public void refreshClearsReloadsAndMarksSectionStale() throws Exception {
        start();
        final ChannelListener session = activity.getChannelListener();
        AppTestSupport.waitFor(() -> session.isLoaded() && shownTitles().size() == 4);
        ArrayList before = session.getItems();

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // Refresh empties the existing list in place and clears the loaded flag before returning.
        // A new list object arrives only once the reload finishes.
        assertTrue(before.isEmpty());
        assertFalse(session.isLoaded());
        AppTestSupport.waitFor(() -> session.isLoaded() && shownTitles().size() == 4);
        assertNotSame(before, session.getItems());
    }

    @Test
    public void drawerItemShowsFragmentForLayoutAndNotifies() throws Exception {
        // The layout is set in an instance initializer of an anonymous subclass. Appended after
        // the four configured sections, this section becomes drawer row 4.
        Section unknown = new Section() {
            {
                setLayout("poll");
            }
        };
        unknown.setName("Polls");
        unknown.addFeed(new Feed("", "", "rss"));
        ChannelActivity.settings.getSections().add(unknown);
        start();
        // Clearing the log makes entry 0 of PageView belong to the selection below.
        ShadowLog.clear();
        selectInDrawer(1);
        assertTrue(content() instanceof WeatherFragment);
        assertEquals("http://127.0.0.1:8765/weather.html", shownPage());
        assertEquals("Weather", actionBar().getTitle());
        assertNull(actionBar().getLogo());
        // The selected row stays checked in the drawer list.
        assertEquals(1, ((ListView) activity.findViewById(R.id.drawerList)).getCheckedItemPosition());
        assertEquals("Weather", ShadowLog.getLogsForTag("PageView").get(0).msg);

        selectInDrawer(2);
        assertEquals(WebViewFragment.class, content().getClass());
        assertEquals("http://127.0.0.1:8765/live.html", shownPage());

        // Row 3 opens its page in an outside ACTION_VIEW activity and leaves the content frame as
        // it was, still the WebViewFragment from row 2.
        selectInDrawer(3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8765/contact.html", opened.getDataString());
        assertEquals(WebViewFragment.class, content().getClass());

        // The added "poll" layout gets an ErrorFragment.
        selectInDrawer(4);
        assertTrue(content() instanceof ErrorFragment);
    }
}
