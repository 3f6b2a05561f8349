/*
 * At process start, loads the channel configuration into ChannelActivity.settings, initializes
 * push from it and registers a preference listener that calls back here. onSharedPreferenceChanged
 * turns the push subscription on or off. refreshSections marks the shared session stale when its
 * current section is among the names given.
 */
package com.galdato.channel;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdato.channel.parse.CaptioningPreferenceListener;

import java.util.Arrays;

/**
 * Loads the channel configuration at start, sets up push, keeps the captioning preferences in
 * step and holds the session the screens share.
 */
public class ChannelApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final ChannelListener channelListener = new ChannelListener();
    /** Kept because SharedPreferences holds its listeners only weakly. */
    private CaptioningPreferenceListener captioningListener;

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelActivity.settings = ChannelSettings.load(this);
        // This needs the push values that load has just read.
        ChannelActivity.settings.getParseManager().initialize(this);
        // This object is passed as the delegate, so preference changes reach
        // onSharedPreferenceChanged.
        captioningListener = new CaptioningPreferenceListener(this, this);
    }

    /**
     * The delegate of the preference listener: the push preference turns the subscription on or
     * off.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("set_push_enabled".equals(key)) {
            // An absent preference counts as true, so push stays on until it is turned off.
            ChannelActivity.settings.getParseManager().updatePushSubscription(preferences.getBoolean(key, true));
        }
    }

    /** Records a page view as its path parts joined with "/". */
    public final void trackPageView(String[] path) {
        // For example, the path News, Local is logged as News/Local at debug level.
        AppLog.debug("PageView", TextUtils.join("/", path));
    }

    /** The named sections' cached items count as stale, so their next showing queries again. */
    public final void refreshSections(String[] names) {
        Section section = channelListener.getSection();
        // Only the session's current section is checked, and its items stay in memory: only the
        // loaded flag drops.
        if (section != null && Arrays.asList(names).contains(section.getName())) {
            channelListener.onItemsCleared();
        }
    }

    final ChannelListener getChannelListener() {
        return channelListener;
    }
}
