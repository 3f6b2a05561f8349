/*
 * Adds a caption toggle to the platform media controller each time the controller is anchored, and
 * the first time only hands it to the hosting player activity, which decides whether it is shown.
 */
package com.galdato.channel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.galdato.channel.VideoActivity;
import com.galdato.channel.WICU.R;

/**
 * The standard media controller with a caption button in its top-right corner.
 */
public class MediaControllerView extends MediaController {
    /**
     * Null until the first setAnchorView. Afterwards the same button is reused, and that null test
     * is how the first call is told apart.
     */
    private ImageButton captionButton;

    public MediaControllerView(Context context) {
        super(context);
    }

    /**
     * super.setAnchorView replaces the controller's children, and VideoView calls it each time it
     * opens the video, so the button is added again every time. It is created and bound only
     * once, the first time, which comes before the video is prepared; binding again later would
     * load the captions again.
     */
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        boolean created = captionButton == null;
        if (created) {
            captionButton = new ImageButton(getContext());
            captionButton.setImageResource(R.drawable.ic_captions);
            captionButton.setContentDescription(getContext().getString(R.string.captions));
            // Hidden until bound: bindCaptionButton shows it only when there is a caption URL.
            captionButton.setVisibility(View.GONE);
        }
        // The layout params pin the button to the top-end corner over the rebuilt controls.
        addView(captionButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // With any other context the button is never bound, so it stays GONE for good.
        if (created && getContext() instanceof VideoActivity) {
            ((VideoActivity) getContext()).bindCaptionButton(captionButton);
        }
    }
}
