/*
 * Stand-in for the captioning library com.flixster.android.captioning, which no registry serves.
 * Written here from its callers in this app.
 */
package com.flixster.android.captioning;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shows one line of a caption cue, styled from CaptioningSettings.
 */
public class CaptionView extends TextView {

    /**
     * Used when a layout inflates this view.
     */
    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style is applied on every line, so changes made on the settings screen show on the
     * next cue.
     */
    void show(String line) {
        CaptioningSettings settings = CaptioningSettings.getInstance();
        setTypeface(typeface(settings.getFontType()), settings.getTextStyle());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
        setTextColor(withOpacity(settings.getTextColor(), settings.getTextOpacity()));
        // The edge is drawn as a shadow: centred for an outline, offset for a drop shadow.
        float density = getResources().getDisplayMetrics().density;
        switch (settings.getEdgeStyle()) {
            case 1:
                setShadowLayer(2 * density, 0, 0, settings.getEdgeColor());
                break;
            case 2:
                setShadowLayer(2 * density, 2 * density, 2 * density, settings.getEdgeColor());
                break;
            default:
                setShadowLayer(0, 0, 0, 0);
                break;
        }
        setBackgroundColor(withOpacity(settings.getBackgroundColor(), settings.getBackgroundOpacity()));
        setText(line);
        setVisibility(VISIBLE);
    }

    /**
     * Gone rather than blank, so an empty view's background does not show and the lines in use
     * close up.
     */
    void clear() {
        setText("");
        setVisibility(GONE);
    }

    private static Typeface typeface(int fontType) {
        switch (fontType) {
            case 1:
                return Typeface.SANS_SERIF;
            case 2:
                return Typeface.SERIF;
            case 3:
                return Typeface.MONOSPACE;
            default:
                return Typeface.DEFAULT;
        }
    }

    /**
     * Replaces the colour's alpha with the opacity percent. Example: 0xFFFFFFFF at 50 gives
     * 0x7FFFFFFF.
     */
    private static int withOpacity(int color, int opacity) {
        return (color & 0x00FFFFFF) | ((opacity * 255 / 100) << 24);
    }
}
