/*
 * Stand-in for the captioning library com.flixster.android.captioning, which no registry serves.
 * Written here from its callers in this app.
 */
package com.flixster.android.captioning;

/**
 * Loads the caption preferences into the captions state.
 */
public final class n {
    private static final n instance = new n();

    public static n b() {
        return instance;
    }

    /**
     * Only the on/off state is copied; the style is read from CaptioningSettings each time a cue
     * is shown.
     */
    public void a() {
        c.a().a(CaptioningSettings.getInstance().isEnabled());
    }
}
