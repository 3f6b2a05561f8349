/*
 * Shows the settings screen built from the settings XML resource and sends the Up button back to
 * the parent activity. On Honeycomb and later it also turns off the logo in the action bar of each
 * nested preference screen's dialog when that screen is clicked.
 */
package com.galdato.channel;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.galdato.channel.WICU.R;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Computed once when the class loads; Dialog.getActionBar exists only from Honeycomb on, which
     * is why the click handler checks this flag first.
     */
    private static final boolean isHoneycombOrLater = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.

                NavUtils.navigateUpFromSameTask(this);
                // Returning true marks the event as handled so the base class does not act on it
                // as well.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The base result is discarded; after adjusting any nested screen's dialog, this method
        // always returns false.
        super.onPreferenceTreeClick(preferenceScreen, preference);

        if (isHoneycombOrLater) {
            if (preference!=null) {
                if (preference instanceof PreferenceScreen) {
                    Dialog dialog = ((PreferenceScreen)preference).getDialog();
                    if (dialog!=null) {
                        ActionBar actionBar = dialog.getActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayUseLogoEnabled(false);
                        }
                    }
                }
            }
        }
        return false;
    }
}
