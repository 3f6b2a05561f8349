/*
 * Keeps the shared CaptioningSettings instance in step with the default shared preferences. The
 * constructor registers this listener and an optional delegate, fills unset preferences with
 * defaults from the settings XML, and then copies all ten caption keys into CaptioningSettings.
 * After that, each change event reapplies only the changed key. applyPreference maps each key to
 * one setter and turns the stored strings into ints or colors.
 */
package com.galdato.channel.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.flixster.android.captioning.CaptioningSettings;
import com.galdato.channel.WICU.R;

public final class CaptioningPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public CaptioningPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener delegate) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registering both here means later edits reach this listener, which updates captioning,
        // and the delegate, which gets the same preferences and key.
        preferences.registerOnSharedPreferenceChangeListener(this);
        if(delegate != null) {
            preferences.registerOnSharedPreferenceChangeListener(delegate);
        }

        // Load the captioning preferences from preferences.
        PreferenceManager.setDefaultValues(context, R.xml.settings, false);
        CaptioningSettings captioning = CaptioningSettings.getInstance();
        // Setting defaults first means each read below finds a stored value where the settings XML
        // supplies one, instead of falling back to the literal defaults in applyPreference.
        applyPreference(preferences, captioning, "set_cc_enabled");
        applyPreference(preferences, captioning, "set_cc_font_type");
        applyPreference(preferences, captioning, "set_cc_text_size");
        applyPreference(preferences, captioning, "set_cc_text_color");
        applyPreference(preferences, captioning, "set_cc_text_opacity");
        applyPreference(preferences, captioning, "set_cc_text_style");
        applyPreference(preferences, captioning, "set_cc_edge_style");
        applyPreference(preferences, captioning, "set_cc_edge_color");
        applyPreference(preferences, captioning, "set_cc_bg_color");
        applyPreference(preferences, captioning, "set_cc_bg_opacity");
    }

    private static int parseColorOrDefault(String colorString) {
        // White is the fallback. A string Color.parseColor rejects, such as "#12", throws, and the
        // catch keeps the white result.
        int result = Color.WHITE;
        try {
            result = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return result;
    }

    private static void applyPreference(SharedPreferences preferences, CaptioningSettings captioning, String key) {
        // A key that matches no case, such as one from another setting, changes nothing. Numeric
        // values are stored as strings and go through Integer.parseInt, so a non-numeric value
        // throws NumberFormatException out of this method, while the colors fall back to white.
        switch (key) {
            case "set_cc_enabled":
                captioning.setEnabled(preferences.getBoolean("set_cc_enabled", false));
                break;
            case "set_cc_font_type":
                // The getString default only applies when the key is absent, e.g. a missing font
                // type reads "1" and sets 1.
                captioning.setFontType(Integer.parseInt(preferences.getString("set_cc_font_type", "1")));
                break;
            case "set_cc_text_size":
                captioning.setTextSize(Integer.parseInt(preferences.getString("set_cc_text_size", "15")));
                break;
            case "set_cc_text_color":
                captioning.setTextColor(parseColorOrDefault(preferences.getString("set_cc_text_color", "#ffffff")));
                break;
            case "set_cc_text_opacity":
                captioning.setTextOpacity(Integer.parseInt(preferences.getString("set_cc_text_opacity", "100")));
                break;
            case "set_cc_text_style":
                captioning.setTextStyle(Integer.parseInt(preferences.getString("set_cc_text_style", "0")));
                break;
            case "set_cc_edge_style":
                captioning.setEdgeStyle(Integer.parseInt(preferences.getString("set_cc_edge_style", "0")));
                break;
            case "set_cc_edge_color":
                captioning.setEdgeColor(parseColorOrDefault(preferences.getString("set_cc_edge_color", "#ffffff")));
                break;
            case "set_cc_bg_color":
                captioning.setBackgroundColor(parseColorOrDefault(preferences.getString("set_cc_bg_color", "#000000")));
                break;
            case "set_cc_bg_opacity":
                captioning.setBackgroundOpacity(Integer.parseInt(preferences.getString("set_cc_bg_opacity", "100")));
                break;
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        CaptioningSettings captioning = CaptioningSettings.getInstance();
        // Only the changed key is reapplied, to the singleton fetched again on each event.
        applyPreference(preferences, captioning, key);
    }
}
