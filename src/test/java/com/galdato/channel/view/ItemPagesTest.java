/*
 * Robolectric tests that launch the channel app, open feed items from the section grid into a
 * ViewPager of detail pages, and check what each page shows and what the PageView log records.
 * They also check how a story renders its links, what it shares, how refresh and rotation behave,
 * and which link ItemFragmentFactory builds for a feed item. open() stores the activity controller
 * in app, and readStory reads that field afterwards, so open must run first. page() and shown()
 * reduce the current page to a string that can be compared, urls() flattens link spans into one
 * string, and call() reaches methods that are not public.
 */
package com.galdato.channel.view;

import static com.galdato.channel.AppTestSupport.text;
import static com.galdato.channel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdato.channel.AppTestSupport;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.FeedItem;
import com.galdato.channel.LoaderCallback;
import com.galdato.channel.SectionLoader;
import com.galdato.channel.WICU.R;
import com.galdato.channel.view.detail.StoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import station.SampleFeedServer;

@RunWith(RobolectricTestRunner.class)
public class ItemPagesTest {

    /**
     * pageChoice fetches news.xml from this address once SampleFeedServer is started, and every
     * expected URL in these tests begins with it.
     */
    private static final String HOST = "http://127.0.0.1:8765/";
    /**
     * Null until open() runs. readStory needs the controller itself, not just the activity, for
     * app.get() after recreation and for configurationChange().
     */
    private ActivityController<ChannelActivity> app;

    /** Starts the app and taps the tile at this position (0: the header). */
    private ViewPager open(int position) throws Exception {
        app = AppTestSupport.launch(AppTestSupport.launcherIntent());
        ChannelActivity a = app.get();
        // The tap below needs the grid's child views, so the test waits until the channel listener
        // reports its feed loaded.
        waitFor(() -> a.getChannelListener().isLoaded());
        SectionGridView grid = (SectionGridView) a.findViewById(R.id.grid_view);
        // The position is passed as both the adapter position and the row id. Position 0 is the
        // header tile, and 1 is the first item after it.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The pager is looked up only after the click has been handled, so the test waits for it
        // to exist.
        waitFor(() -> a.findViewById(R.id.viewPager) != null);
        return (ViewPager) a.findViewById(R.id.viewPager);
    }

    /** The page a web view shows, else the kind of page. */
    private static String shown(Fragment page) {
        View view = page.getView();
        // The query string is cut off at the first "?", so ".../lunch.html?a=1" compares as
        // ".../lunch.html". Pages that are not web views compare by class name, such as
        // "ErrorFragment".
        return view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl().split("[?]")[0]
                : page.getClass().getSimpleName();
    }

    private static String page(ViewPager pager) {
        // ViewPager has no getter for the fragment it shows, so the page is asked of the adapter
        // at the current index.
        return shown((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
    }

    private static String urls(Object text) {
        // Only spans starting within the first 999 characters are found, which is enough for these
        // short texts. Sorting makes the result independent of link order in the text.
        URLSpan[] spans = ((Spanned) text).getSpans(0, 999, URLSpan.class);
        return Arrays.stream(spans).map(URLSpan::getURL).sorted().collect(Collectors.joining(" "));
    }

    /** Calls c's method of this name, even a hidden one. */
    private static Object call(Class<?> c, String name, Object target, Object... args) throws Exception {
        // getDeclaredMethods sees private and static methods but not inherited ones. The first
        // method with a matching name is used, whatever its parameters, so an overloaded name
        // could pick the wrong one. Pass null as target for a static method.
        for (Method method : c.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void openItem() throws Exception {
        // Tile 1 opens the item after the header, "City council meeting in video", which shows as
        // a VideoFragment. The loop then visits indexes 2, 3 and 0.
        ViewPager pager = open(1);
        String pages = page(pager);
        for (int i : new int[] { 2, 3, 0 }) {
            pager.setCurrentItem(i);
            // The condition holds at once, so this only gives waitFor one pass before the next
            // page is read.
            waitFor(() -> true);
            pages += " " + page(pager);
        }
        // Index 2, an article, shows lunch.html in a web view. Index 3, of type "other", gets an
        // ErrorFragment. Index 0, the header article, gets a StoryFragment.
        assertEquals("VideoFragment " + HOST + "lunch.html ErrorFragment StoryFragment", pages);
        // The section is logged once, then each page once in the order it was shown, as
        // section/type/title.
        assertEquals("Top Stories, Top Stories/video/City council meeting in video, "
                + "Top Stories/article/School lunch menu, Top Stories/other/Reader poll, "
                + "Top Stories/article/River levels rise after storm",
                ShadowLog.getLogsForTag("PageView").stream().map(log -> log.msg).collect(Collectors.joining(", ")));
    }

    @Test
    public void readStory() throws Exception {
        // Tapping the header opens the first item, "River levels rise after storm", as a native
        // story.
        open(0);
        ChannelActivity a = app.get();
        TextView body = (TextView) a.findViewById(R.id.bodyText);
        // The body text and the header image arrive separately, so the test waits for both.
        waitFor(() -> body.length() > 0 && ((ImageView) a.findViewById(R.id.headerImage)).getDrawable() != null);
        String title = "River levels rise after storm";
        assertEquals(title + " Mon, 14 Dec 2026 08:00:00 GMT",
                text(a.findViewById(R.id.bodyTitle)) + " " + text(a.findViewById(R.id.bodyDate)));
        // Only these two links survive in the rendered body, listed in sorted order.
        assertEquals(HOST + "closures.html " + HOST + "river.html", urls(body.getText()));
        // The header title layout is hidden in portrait. The end of the test expects it visible
        // after switching to landscape.
        assertEquals(View.GONE, a.findViewById(R.id.headerTitleLayout).getVisibility());

        // Share stands in the overflow, whose choice reaches the story before the share list fills
        Menu menu = ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertFalse(((MenuItemImpl) menu.findItem(R.id.action_share)).isActionButton());
        menu.performIdentifierAction(R.id.action_share, 0);
        // ActivityChooserModel and its get and getIntent methods are not public, so they are
        // reached through call(). get is static, hence the null target, and it is keyed by the
        // activity and "share_history.xml".
        Class<?> chooser = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Intent share = (Intent) call(chooser, "getIntent", call(chooser, "get", null, a, "share_history.xml"));
        // The shared text is the item link without the "&clienttype=rssstory&config=media" that
        // pageChoice shows in the fragment's link.
        assertEquals(title + " " + HOST + "story-1.xml?id=1",
                share.getStringExtra(Intent.EXTRA_SUBJECT) + " " + share.getStringExtra(Intent.EXTRA_TEXT));

        // Emptying the body first means the wait below can only pass on text that arrived after
        // the refresh.
        body.setText("");
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        waitFor(() -> text(body).contains("the old alert page is gone"));

        // "+land" adds the landscape qualifier. configurationChange() recreates the activity, so
        // the check reads app.get() again and not the old a.
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        waitFor(() -> app.get().findViewById(R.id.headerTitleLayout).getVisibility() == View.VISIBLE);
    }

    /** Safe schemes kept, "/relative" made absolute, others dropped keeping their text. */
    @Test
    public void storyLinkRules() throws Exception {
        // "/p?q=1" is relative to the host and should become absolute. "page.html" has no leading
        // slash and "ftp" is not a kept scheme, so both links should be dropped.
        String html = "<a href=/p?q=1>rel</a><a href=page.html>gone</a><a href=ftp://x.org/f>ftp</a>";
        String kept = "geo:0,0 google.streetview:cbll=1,2 https://x.org/a mailto:a@x.org sms:+1 tel:+1";
        for (String url : kept.split(" ")) {
            html += "<a href=\"" + url + "\">k</a>";
        }
        Object text = call(StoryFragment.class, "fixSpanLinks", null, Html.fromHtml(html), "http://h.org:81");
        assertEquals(kept.replace(" https", " http://h.org:81/p?q=1 https"), urls(text));
        // Dropped links lose only their span: the text is "rel", "gone", "ftp" and six "k"s.
        assertEquals("relgoneftpkkkkkk", text.toString());
    }

    private static String link(FeedItem item) {
        // Builds the fragment for the item against the first configured section. A fragment
        // without arguments reads as "error".
        Bundle args = ItemFragmentFactory.create(item, ChannelActivity.settings.getSections().get(0),
                RuntimeEnvironment.getApplication(), false).getArguments();
        return args == null ? "error" : args.getString("link");
    }

    @Test
    public void pageChoice() throws Exception {
        // No activity is launched in this test, so the sample server is started directly before
        // the feed is fetched.
        SampleFeedServer.start();
        ArrayList<FeedItem> items = new ArrayList<>();
        // The callback adds every parsed item to items, and the test waits until at least one
        // arrives.
        new SectionLoader(new LoaderCallback((feed, s, f) -> items.addAll(feed)), HOST + "news.xml", "list").start();
        waitFor(() -> !items.isEmpty());
        // For a story, the fragment's link is the item link with
        // "&clienttype=rssstory&config=media" appended.
        assertEquals(HOST + "story-1.xml?id=1&clienttype=rssstory&config=media", link(items.get(0)));
        assertEquals("error", link(items.get(3)));

        // A bare article with only its type set also yields a fragment without arguments.
        FeedItem bare = new FeedItem();
        bare.setType("article");
        assertEquals("error", link(bare));
    }
}
