/*
 * Tests push notifications through Parse. It checks which ParseManager settings allow Parse to
 * start, and how the settings toggle adds and removes the installation's channel. It also checks
 * that a launch intent carrying Parse's data extra opens a story or falls back to the normal
 * start.
 */
package com.galdato.channel.push;

import static org.junit.Assert.*;
import static com.galdato.channel.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.galdato.channel.ChannelActivity;
import com.galdato.channel.ChannelApplication;
import com.galdato.channel.SettingsActivity;
import com.galdato.channel.WICU.R;
import com.galdato.channel.parse.ParseManager;
import com.galdato.channel.view.detail.ErrorFragment;
import com.parse.Parse;
import com.parse.ParseInstallation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A push payload whose open field holds a full story URL.
     */
    static final String STORY = "{\"open\":\"http://127.0.0.1:8765/story-1.xml?id=1\"}";

    /** Parse keeps static state across tests. */
    static Object parse(String method) throws Exception {
        // Calls a static no-argument Parse method by name through reflection.
        Method m = Parse.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(null);
    }

    @After
    public void destroyParse() throws Exception {
        // Tearing Parse down after every test lets the next one initialize it again.
        parse("destroy");
    }

    static ParseManager startPush(String enabled, String backend, String key) {
        ChannelApplication app = (ChannelApplication) RuntimeEnvironment.getApplication();
        // The network-state permission is granted before initialize is called.
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        ParseManager manager = ChannelActivity.settings.getParseManager();
        // Every setting is a string; parseManagerRules shows which values let Parse start.
        manager.setEnabled(enabled);
        manager.setBackend(backend);
        manager.setAppId("app");
        manager.setClientKey(key);
        manager.initialize(app);
        return manager;
    }

    static List channels() {
        // Null until the installation has a channels list.
        return ParseInstallation.getCurrentInstallation().getList("channels");
    }

    static void waitForStory(ChannelActivity activity) throws Exception {
        // Waits until the story's body title exists and starts with the sample story's heading.
        waitFor(() -> activity.findViewById(R.id.bodyTitle) != null && text(activity.findViewById(R.id.bodyTitle)).startsWith("River levels"));
    }

    @Test
    public void pushPreferenceSubscribes() throws Exception {
        ChannelActivity activity = launch(launcherIntent()).get();
        startPush("true", "parse", "key");
        // Parse's own manifest check, on a device with Google's services, delivers pushes by GCM
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gsf";
        shadowOf(activity.getPackageManager()).installPackage(services);
        Class<?> manifestInfo = Class.forName("com.parse.ManifestInfo");
        Field pushType = manifestInfo.getDeclaredField("pushType");
        pushType.setAccessible(true);
        // The cached push type is cleared so the check computes it afresh, and cleared again
        // afterwards so later code does not reuse this result.
        pushType.set(null, null);
        Method getPushType = manifestInfo.getMethod("getPushType");
        getPushType.setAccessible(true);
        assertEquals("gcm", getPushType.invoke(null).toString());
        pushType.set(null, null);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = settings.getListView();
        int at = 0;
        // Finds the push row's position by comparing each item with the preference by identity.
        while (list.getItemAtPosition(at) != settings.findPreference("set_push_enabled")) {
            at++;
        }
        list.performItemClick(null, at, at);
        // After two clicks the installation's list is expected to hold the empty-string channel.
        list.performItemClick(null, at, at);
        waitFor(() -> channels() != null && channels().contains(""));
        // A third click unsubscribes, which empties the list.
        list.performItemClick(null, at, at);
        waitFor(() -> channels().isEmpty());
    }

    /** As Parse's receiver opens a push. */
    @Test
    public void pushOpensStory() throws Exception {
        ChannelActivity activity = launch(launcherIntent().putExtra("com.parse.Data", STORY)).get();
        waitForStory(activity);
        // A relative open value cannot be loaded, so the content frame shows the error fragment.
        ChannelActivity bad = launch(launcherIntent().putExtra("com.parse.Data", "{\"open\":\"story-1.xml\"}")).get();
        assertTrue(bad.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof ErrorFragment);
    }

    @Test
    public void parseManagerRules() throws Exception {
        // Each triple breaks one rule: enabled is not a true value, the backend is not parse, or
        // the client key is empty; none of them starts Parse.
        for (String[] push : new String[][] {{"yes", "parse", "key"}, {"true", "other", "key"}, {"true", "parse", ""}}) {
            startPush(push[0], push[1], push[2]);
            assertEquals(false, parse("isInitialized"));
        }
        // Case is ignored, so "TRUE" and "Parse" still start it.
        ParseManager manager = startPush("TRUE", "Parse", "key");
        assertEquals(true, parse("isInitialized"));
        // Starting Parse alone subscribes to nothing.
        assertNull(channels());
        manager.setClientKey("");
        // A subscription request with an empty key, and then one with enabled set to "on", both
        // leave the list null.
        manager.updatePushSubscription(true);
        manager.setClientKey("key");
        manager.setEnabled("on");
        manager.updatePushSubscription(true);
        assertNull(channels());
        manager.setEnabled("true");
        manager.setBackend("other");
        manager.updatePushSubscription(true);
        // With enabled "true" again the request adds one channel even though the backend is now
        // "other", so the subscription path does not check the backend.
        assertEquals(1, channels().size());
    }

    @Test
    public void pushWithoutLinkOpensAppAsUsual() throws Exception {
        // Malformed JSON, then JSON with no open field.
        for (String data : new String[] {"{open", "{\"title\":1}"}) {
            ChannelActivity activity = launch(launcherIntent().putExtra("com.parse.Data", data)).get();
            waitFor(() -> activity.getChannelListener().isLoaded());
            // No story is pushed onto the back stack; the app shows its section as usual.
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }
}
