/*
 * Stand-in for the captioning library com.flixster.android.captioning, which no registry serves.
 * Written here from its callers in this app.
 */
package com.flixster.android.captioning;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.VideoView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * An activity that shows SubRip (.srt) captions over a VideoView. The captions are loaded once,
 * then the cue for the current position is looked up on a timer while captions are on.
 */
public class CaptionedPlayer extends Activity {
    private static final String TAG = "CaptionedPlayer";

    /**
     * Short enough that a cue appears within a few frames of its start time.
     */
    private static final long POLL_MILLIS = 150;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            show(cueAt(video.getCurrentPosition()));
            mainHandler.postDelayed(this, POLL_MILLIS);
        }
    };
    private VideoView video;
    private CaptionView[] views;
    private List<Cue> cues;
    private Cue shown;

    /**
     * Loads the captions at url on a background thread, then sends an empty message to handler
     * on the main thread. The captions are not shown until a() is called.
     */
    public void a(VideoView video, CaptionView[] views, final String url, final Handler handler) {
        this.video = video;
        this.views = views;
        cues = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Cue> loaded = load(url);
                // The cues are handed over on the main thread, where they are read.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cues = loaded;
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }

    /**
     * Starts showing captions if they are on and loaded, or clears them if they are off.
     */
    public void a() {
        // After b(), a load that finishes late must not start the timer again.
        if (video == null) {
            return;
        }
        mainHandler.removeCallbacks(poller);
        if (c.a().b() && cues != null) {
            mainHandler.post(poller);
        } else {
            show(null);
        }
    }

    /**
     * Stops the timer and clears the caption views.
     */
    public void b() {
        mainHandler.removeCallbacks(poller);
        if (views != null) {
            show(null);
        }
        video = null;
    }

    /**
     * One line of the cue goes in each view, in order; views without a line are cleared. A null
     * cue clears them all.
     */
    private void show(Cue cue) {
        if (cue == shown) {
            return;
        }
        shown = cue;
        for (int i = 0; i < views.length; i++) {
            if (cue != null && i < cue.lines.length) {
                views[i].show(cue.lines[i]);
            } else {
                views[i].clear();
            }
        }
    }

    private Cue cueAt(long position) {
        for (Cue cue : cues) {
            if (cue.start <= position && position < cue.end) {
                return cue;
            }
        }
        return null;
    }

    /**
     * Any failure, including a malformed file, gives no cues.
     */
    private static List<Cue> load(String url) {
        try {
            Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8");
            try {
                StringBuilder text = new StringBuilder();
                char[] buffer = new char[4096];
                for (int count; (count = reader.read(buffer)) != -1; ) {
                    text.append(buffer, 0, count);
                }
                return parse(text.toString());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Captions could not be loaded from " + url, e);
            return new ArrayList<Cue>();
        }
    }

    /**
     * Parses SubRip text. Each cue is a number line, a "hh:mm:ss,mmm --> hh:mm:ss,mmm" line and
     * text lines up to a blank line. Lines outside a cue, such as the numbers, are skipped, and
     * anything after the end time (position hints) is ignored. Throws NumberFormatException or
     * ArrayIndexOutOfBoundsException on a malformed time.
     */
    static List<Cue> parse(String text) {
        List<Cue> cues = new ArrayList<Cue>();
        String[] lines = text.replace("\uFEFF", "").split("\r\n|\r|\n");
        for (int i = 0; i < lines.length; i++) {
            int arrow = lines[i].indexOf("-->");
            if (arrow < 0) {
                continue;
            }
            long start = parseTime(lines[i].substring(0, arrow));
            long end = parseTime(lines[i].substring(arrow + 3).trim().split("\\s+")[0]);
            List<String> cueLines = new ArrayList<String>();
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                i++;
                cueLines.add(lines[i]);
            }
            cues.add(new Cue(start, end, cueLines.toArray(new String[0])));
        }
        return cues;
    }

    /**
     * "01:02:03,456" gives 3723456 milliseconds. A dot is accepted in place of the comma, as
     * some files use it.
     */
    private static long parseTime(String time) {
        String[] parts = time.trim().split("[:,.]");
        return Long.parseLong(parts[0]) * 3600000 + Long.parseLong(parts[1]) * 60000
                + Long.parseLong(parts[2]) * 1000 + Long.parseLong(parts[3]);
    }

    /**
     * One caption: shown from start up to, not including, end (both in milliseconds).
     */
    static final class Cue {
        final long start;
        final long end;
        final String[] lines;

        Cue(long start, long end, String[] lines) {
            this.start = start;
            this.end = end;
            this.lines = lines;
        }
    }
}
