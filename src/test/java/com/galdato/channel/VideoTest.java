/*
 * Drives the video path under Robolectric. A tap on a grid tile in the main activity yields an
 * intent, and that intent starts the player. A shadow media player supplies a 6 s clip, and
 * advancing the main looper clock moves preparation, captions and completion forward. It also
 * covers the settings screen: the captions toggle, up navigation and how caption list values reach
 * CaptioningSettings.
 */
package com.galdato.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.*;
import android.support.v4.app.NavUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.*;

import com.flixster.android.captioning.CaptioningSettings;
import com.flixster.android.captioning.c;
import com.galdato.channel.WICU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.*;

/**
 * The custom shadow replaces the default VideoView shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoTest.PlayingVideoView.class)
public class VideoTest {

    /** Lets VideoView open a MediaPlayer as on a device, not Robolectric's recording stand-in. */
    @Implements(VideoView.class)
    public static class PlayingVideoView extends ShadowSurfaceView {
    }

    /** Taps the video tile (grid position 1; the header holds item 0); returns the started intent. */
    private static Intent tapVideo() throws Exception {
        // Each call launches a new main activity against the sample server.
        ChannelActivity main = AppTestSupport.launch(AppTestSupport.launcherIntent()).get();
        AppTestSupport.waitFor(() -> main.getChannelListener().isLoaded());
        AdapterView grid = (AdapterView) main.findViewById(R.id.grid_view);
        // performItemClick takes the view, its position and its id, and 1 is passed for both.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The start may only be recorded after looper work, so this polls with peek, which leaves
        // the intent queued.
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the player and creates its surface, which opens the 6 s video. */
    private static ActivityController<VideoActivity> play(Intent intent) {
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // The player is told the clip is 6000 ms long with a 100 ms preparation delay, registered
        // under the link before the surface exists.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("link")),
                new ShadowMediaPlayer.MediaInfo(6000, 100));
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(player.get().videoView)).getFakeSurfaceHolder();
        // VideoView opens its player when the surface is created, so firing every registered
        // callback starts the load.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return player;
    }

    private static void advance(int millis) {
        // Moves the looper clock forward, running everything scheduled in that span, including the
        // shadow player's events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void watchVideo() throws Exception {
        Intent intent = tapVideo();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric's network is mobile: the low-quality rendition.
        assertEquals("http://127.0.0.1:8765/video/clip-1-300.mp4", intent.getStringExtra("link"));
        VideoActivity video = play(intent).get();
        // Still buffering, because the 100 ms preparation has not elapsed.
        assertEquals(View.VISIBLE, video.bufferingProgress.getVisibility());
        // 200 ms passes the preparation delay, so the clip is prepared and playing.
        advance(200);
        assertEquals(View.GONE, video.bufferingProgress.getVisibility());
        assertTrue(video.videoView.isPlaying());
        // The exit button finishes the player activity.
        video.findViewById(R.id.exitButton).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void captions() throws Exception {
        Intent intent = tapVideo();
        // Preferences are written after the tap but before the player is built, so the player
        // starts with captions on and yellow text.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("set_cc_enabled", true).putString("set_cc_text_color", "#ffff00").commit();
        ActivityController<VideoActivity> player = play(intent);
        VideoActivity video = player.get();
        // Disabled right after setup; its drawable at this moment is the first of the three
        // collected.
        assertFalse(video.captionButton.isEnabled());
        // the button's art tells disabled, on and off apart
        Set<Drawable> art = new HashSet<>(Collections.singleton(video.captionButton.getDrawable().getCurrent()));
        TextView line1 = (TextView) video.findViewById(R.id.caption1);
        // One second in, the first cue is due, and waitFor then polls until its text lands.
        advance(1000);
        AppTestSupport.waitFor(() -> "Good evening.".equals(AppTestSupport.text(line1)));
        // The "#ffff00" preference arrives as fully opaque yellow.
        assertEquals(0xFFFFFF00, line1.getCurrentTextColor());
        art.add(video.captionButton.getDrawable().getCurrent());
        // Three seconds in total brings the cue shown on the second line.
        advance(2000);
        assertEquals("to vote on the budget.", AppTestSupport.text(video.findViewById(R.id.caption2)));
        // The click turns captions off, which hides the first line.
        video.captionButton.performClick();
        assertEquals(View.GONE, line1.getVisibility());
        art.add(video.captionButton.getDrawable().getCurrent());
        assertEquals(3, art.size());
        // The final check runs only after the player has gone through pause, stop and destroy.
        player.pause().stop().destroy();
        assertTrue(c.a().b());
    }

    @Test
    public void settings() throws Exception {
        ChannelActivity main = AppTestSupport.launch(AppTestSupport.launcherIntent()).get();
        // The menu click records a started intent, which is then used to build the settings
        // activity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = settings.getListView();
        // The push toggle is the last row of the list.
        assertEquals("set_push_enabled", ((Preference) list.getItemAtPosition(list.getCount() - 1)).getKey());
        list.performItemClick(null, 1, 1); // 0 is the Captions heading
        // The row click is seen at once through the shared CaptioningSettings instance.
        assertTrue(CaptioningSettings.getInstance().isEnabled());
        // Up, as the action bar's home area sends it
        assertTrue((settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // performClick returns true only if the view two levels above the home icon has a click
        // listener that handled it.
        assertTrue(((View) settings.findViewById(android.R.id.home).getParent().getParent()).performClick());
        // The settings screen's declared parent is the main activity.
        assertEquals(main.getComponentName(), NavUtils.getParentActivityIntent(settings).getComponent());
    }

    /** High-speed rendition; no media id gives no caption button; the player closes at the end. */
    @Test
    public void wifiVideoWithoutCaptionsPlaysToEnd() throws Exception {
        // Makes Wi-Fi the active network, so the tap picks the 1500 kbps rendition instead of the
        // 300 one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = tapVideo();
        assertEquals("http://127.0.0.1:8765/video/clip-1-1500.mp4", intent.getStringExtra("link"));
        intent.removeExtra("mediaId");
        VideoActivity video = play(intent).get();
        assertNull(video.captionButton);
        // 7000 ms covers the 100 ms preparation plus the 6000 ms clip, so completion has fired.
        advance(7000);
        assertTrue(video.isFinishing());
    }

    /** A value from each caption list reaches CaptioningSettings; an unreadable colour gives white. */
    @Test
    public void captionPreferenceValues() {
        // Built with no intent, standing alone.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first child of group 0 is skipped, and every later child must be a ListPreference.
        PreferenceGroup captions = (PreferenceGroup) settings.getPreferenceScreen().getPreference(0);
        for (int i = 1; i < captions.getPreferenceCount(); i++) {
            ListPreference list = (ListPreference) captions.getPreference(i);
            // Each list gets the third of its entry values.
            list.setValue(list.getEntryValues()[2].toString());
        }
        CaptioningSettings s = CaptioningSettings.getInstance();
        // Expected values in getter order; for example, third choices give size 20, opacity 75 and
        // opaque red for every colour list.
        assertArrayEquals(new int[] {2, 20, 0xFFFF0000, 75, 2, 2, 0xFFFF0000, 0xFFFF0000, 75},
                new int[] {s.getFontType(), s.getTextSize(), s.getTextColor(), s.getTextOpacity(), s.getTextStyle(),
                        s.getEdgeStyle(), s.getEdgeColor(), s.getBackgroundColor(), s.getBackgroundOpacity()});
        // s is the same instance fetched earlier, so the overwritten value is picked up without
        // fetching it again.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("set_cc_bg_color", "no colour").commit();
        assertEquals(Color.WHITE, s.getBackgroundColor());
    }
}
