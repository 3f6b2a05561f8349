/*
 * Builds the main screen from the static ChannelSettings. The drawer gets every configured
 * section, and the ad unit gets the ad configuration and is registered to hear section changes.
 * The first section is then selected, and a push link in the launching intent opens a story
 * fragment on the back stack. When the back stack empties, the drawer indicator comes back, and
 * lifecycle calls are passed on to the ad unit and the drawer toggle.
 */
package com.galdato.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.galdato.channel.WICU.R;
import com.galdato.channel.ads.BorderAdUnit;
import com.galdato.channel.push.PushBroadcastReceiver;
import com.galdato.channel.view.ItemFragmentFactory;
import com.galdato.channel.view.SectionNavigationDrawer;

/**
 * The main screen: the sections in the navigation drawer, the chosen one in the content frame and
 * the ad unit below it.
 */
public class ChannelActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener {

    /** Images inside HTML text are not loaded: each takes no room. */
    public static final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    };

    /** The channel configuration, loaded by ChannelApplication at start. */
    public static ChannelSettings settings;

    private SectionNavigationDrawer navigationDrawer;
    private BorderAdUnit adUnit;
    private final ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those calls would return null.
        setContentView(R.layout.activity_channel);

        navigationDrawer = (SectionNavigationDrawer) findViewById(R.id.drawerLayout);
        // setup comes before addSection, and sections are added in configuration order, so index 0
        // below is the first configured section. settings is already set here because
        // ChannelApplication.onCreate runs before any activity.
        navigationDrawer.setup((ListView) findViewById(R.id.drawerList));
        for (Section section : settings.getSections()) {
            navigationDrawer.addSection(section);
        }

        // The ad unit needs its configuration before the drawer first notifies it.
        adUnit = (BorderAdUnit) findViewById(R.id.adUnit);
        adUnit.setAdConfig(settings.getAdConfig());
        // Registered before selectSection(0), so the ad unit hears about the first section too.
        navigationDrawer.addListener(adUnit);

        // Added before any transaction, so no back-stack change is missed.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Only on a fresh start: after a recreation the fragment manager restores the fragments
        // that were shown, so selecting again or reopening the push link would repeat them.
        if (savedInstanceState == null) {
            navigationDrawer.selectSection(0);
            // Runs after the section selection, so the story's transaction comes after it.
            openPushLink(getIntent());
        }
    }

    /** A push carrying a link opens its story over the current section. */
    private void openPushLink(Intent intent) {
        String url = PushBroadcastReceiver.getOpenUrl(intent);
        if (url != null) {
            // replace plus addToBackStack lets back pop the story and show the former content
            // again, and onBackStackChanged then sees the count fall to 0.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, ItemFragmentFactory.createFromLink(url, this))
                    .addToBackStack(null).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle in line with the restored drawer state once the views are set up.
        navigationDrawer.getDrawerToggle().syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        navigationDrawer.getDrawerToggle().onConfigurationChanged(newConfig);
    }

    /** Back at the section, the drawer indicator that an open item turned off comes back. */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            navigationDrawer.getDrawerToggle().setDrawerIndicatorEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first, so the home tap opens or closes the drawer.
        if (navigationDrawer.getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad unit is paused before super.onPause and resumed after super.onResume, in step
        // with the activity's own order.
        adUnit.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adUnit.resume();
    }

    @Override
    protected void onDestroy() {
        adUnit.destroyAd();
        super.onDestroy();
    }

    public final ChannelListener getChannelListener() {
        // This comes from the application, so every activity gets the same session.
        return ((ChannelApplication) getApplication()).getChannelListener();
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    public final Drawable getDefaultDrawable() {
        return getResources().getDrawable(R.drawable.default_image);
    }

    public final SectionNavigationDrawer getNavigationDrawer() {
        return navigationDrawer;
    }
}
