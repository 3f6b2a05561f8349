/*
 * Stand-in for the captioning library com.flixster.android.captioning, which no registry serves.
 * Written here from its callers in this app.
 */
package com.flixster.android.captioning;

/**
 * Whether captions are on. The player toggles this without touching the saved preference, which
 * n copies in.
 */
public final class c {
    private static final c instance = new c();

    private boolean on;

    public static c a() {
        return instance;
    }

    public boolean b() {
        return on;
    }

    public void a(boolean on) {
        this.on = on;
    }
}
