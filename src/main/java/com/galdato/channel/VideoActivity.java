/*
 * Plays a video in landscape, full screen, from the "link" extra of the launching intent, with
 * captions read from a URL built from the parceled "section" and the "mediaId" extra. onCreate
 * wires the views, media controller, playback listeners and exit button. Captions start only once
 * bindCaptionButton gets a button while a caption URL exists; updateCaptions then hands the video
 * view, four caption views, caption URL and handler to the inherited player. onDestroy hides
 * captions, writes back the value read at creation and stops playback, and each focus gain
 * reapplies immersive mode on KitKat and later.
 */
package com.galdato.channel;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.flixster.android.captioning.CaptionView;
import com.flixster.android.captioning.CaptionedPlayer;
import com.flixster.android.captioning.c;
import com.flixster.android.captioning.n;
import com.galdato.channel.WICU.R;
import com.galdato.channel.widget.MediaControllerView;

/**
 * This activity plays a video from a specified URI.
 */
public class VideoActivity extends CaptionedPlayer {
    /**
     * IMMERSIVE_STICKY exists only from KitKat on, so onWindowFocusChanged sets the flags only
     * when this is true.
     */
    private static final boolean supportsImmersiveMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    VideoView					videoView;
    ProgressBar					bufferingProgress;
    ImageButton					captionButton;
    /**
     * Chooses the branch in updateCaptions: while false the caption button is disabled and the
     * full set of views is passed to a(...); once true only a() is called.
     */
    boolean						prepared;
    private MediaControllerView mediaController;
    private RelativeLayout		captionsLayout;
    private CaptionView[]		captionViews;
    private final Handler		handler 			    = new CaptionHandler(this);
    private String				captionUrl;
    /**
     * Holds the value of c.a().b() captured in onCreate, which onDestroy passes back to
     * c.a().a(...).
     */
    private boolean				captionsEnabled;

    private View decorView;


    /**
     * Binds the caption button and enables captioning.
     * @param captionButton The caption button
     */
    public final void bindCaptionButton(final ImageButton captionButton) {
        // With no caption URL the button is neither stored nor given a listener, so updateCaptions
        // keeps doing nothing.
        if (captionUrl != null && !captionUrl.isEmpty()) {
            this.captionButton = captionButton;
            if (this.captionButton != null) {
                this.captionButton.setOnClickListener(new CaptionClickListener(this));
            }
            updateCaptions();
        }
    }


    /**
     * Hides the captions layout after the base cleanup.
     */
    @Override
    public final void b() {
        super.b();
        // captionsLayout is set in onCreate before the intent extras are checked, so it is
        // available here even when no extras were given.
        captionsLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Enables or disables captions.
     */
    public final void updateCaptions() {
        if (captionButton != null) {
            captionButton.setSelected(c.a().b());
            captionButton.setVisibility(View.VISIBLE);
            captionsLayout.setVisibility(View.VISIBLE);
            if (!prepared) {
                // Prevent the caption button from doing anything until the video
                // has finished loading.
                captionButton.setEnabled(false);
                a(videoView, captionViews, captionUrl, handler);
            } else {
                a();
            }
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video);

        decorView = getWindow().getDecorView();

        videoView = (VideoView) findViewById(R.id.video_view);

        bufferingProgress = (ProgressBar) findViewById(R.id.bufferingProgress);
        captionsLayout = (RelativeLayout) findViewById(R.id.captionsLayout);
        // Four slots, one for each caption view in the layout; the same array is handed to a(...)
        // in updateCaptions.
        captionViews = new CaptionView[4];
        captionViews[0] = (CaptionView) captionsLayout.findViewById(R.id.caption1);
        captionViews[1] = (CaptionView) captionsLayout.findViewById(R.id.caption2);
        captionViews[2] = (CaptionView) captionsLayout.findViewById(R.id.caption3);
        captionViews[3] = (CaptionView) captionsLayout.findViewById(R.id.caption4);

        // initialize the caption preferences
        n.b().a();
        captionsEnabled = c.a().b();

        // grab bundle so we'll know what video to play
        Bundle intentBundle = getIntent().getExtras();
        // Without extras nothing below runs: no caption URL, controller, video path or exit button
        // listener is set.
        if (intentBundle != null) {
            // compute the caption URL
            Section section = intentBundle.getParcelable("section");
            String mediaId = intentBundle.getString("mediaId");

            String url = null;
            if (section != null) {
                Feed feed = section.getFeeds().get(0);
                if (feed != null && mediaId != null && !mediaId.isEmpty()) {
                    String captionUrlTemplate = feed.getCaptionUrl();
                    if (captionUrlTemplate != null && !captionUrlTemplate.isEmpty()) {
                        // Every {MEDIA_ID} in the first feed's template is replaced, e.g.
                        // "captions/{MEDIA_ID}.srt" with mediaId "42" gives "captions/42.srt"; a
                        // missing feed, id or template leaves the URL null.
                        url = captionUrlTemplate.replace("{MEDIA_ID}", mediaId);
                    }
                }
            }
            captionUrl = url;

            // initialize the controller
            mediaController = new MediaControllerView(this);
            videoView.setMediaController(mediaController);

            // initialize the video
            final String videoActivityLink = intentBundle.getString("link");
            if (videoActivityLink != null && !videoActivityLink.isEmpty()) {
                videoView.setVideoPath(videoActivityLink);
                videoView.setOnPreparedListener(new PreparedListener(this));
                videoView.setOnCompletionListener(new CompletionListener(this));
            }

            // initialize the exit button
            ImageButton exitButton = (ImageButton) findViewById(R.id.exitButton);
            exitButton.setOnClickListener(new ExitClickListener(this));

        }
    }


    @Override
    public void onDestroy() {
        // make sure captions are hidden
        b();

        // restore the saved caption preference
        c.a().a(captionsEnabled);
        videoView.stopPlayback();

        // The base teardown runs last, after captions are hidden and playback is stopped.
        super.onDestroy();
    }


    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && supportsImmersiveMode && decorView != null) {
            // Applied on every focus gain so that full screen with hidden navigation is set again
            // whenever the window returns to the front.
            decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }
}
