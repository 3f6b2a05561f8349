/*
 * Stand-in for the captioning library com.flixster.android.captioning, which no registry serves.
 * Written here from its callers in this app.
 */
package com.flixster.android.captioning;

import android.graphics.Color;

/**
 * The caption preferences, pushed in by the app's preference listener and read when captions
 * are shown. The defaults match the preference defaults in res/xml/settings.xml, so captions look
 * the same before the preferences are first loaded.
 */
public final class CaptioningSettings {
    private static final CaptioningSettings instance = new CaptioningSettings();

    private boolean enabled;
    private int fontType = 1;
    private int textSize = 15;
    private int textColor = Color.WHITE;
    private int textOpacity = 100;
    private int textStyle;
    private int edgeStyle;
    private int edgeColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int backgroundOpacity = 100;

    public static CaptioningSettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 0 default, 1 sans serif, 2 serif, 3 monospace.
     */
    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    /**
     * In sp.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * In percent, 0 to 100.
     */
    public int getTextOpacity() {
        return textOpacity;
    }

    public void setTextOpacity(int textOpacity) {
        this.textOpacity = textOpacity;
    }

    /**
     * The android.graphics.Typeface style: 0 normal, 1 bold, 2 italic, 3 bold italic.
     */
    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * 0 none, 1 outline, 2 drop shadow.
     */
    public int getEdgeStyle() {
        return edgeStyle;
    }

    public void setEdgeStyle(int edgeStyle) {
        this.edgeStyle = edgeStyle;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public void setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * In percent, 0 to 100.
     */
    public int getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public void setBackgroundOpacity(int backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }
}
