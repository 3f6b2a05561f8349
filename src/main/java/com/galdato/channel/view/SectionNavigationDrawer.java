/*
 * Drawer layout that holds the section list, shows section names in a ListView and, on selection,
 * swaps the matching fragment into the content frame. setup must run before addSection or any
 * selection, since it creates the lists, adapter, click listener and drawer toggle. A selection
 * picks a fragment by layout name and reports a page view. It then sets the action bar title or
 * logo, checks the row and notifies every SectionAware listener. Web-link sections instead open
 * through LinkFragment and leave the content frame as it was.
 */
package com.galdato.channel.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdato.channel.ChannelApplication;
import com.galdato.channel.Section;
import com.galdato.channel.SectionAware;
import com.galdato.channel.WICU.R;
import com.galdato.channel.view.detail.ErrorFragment;
import com.galdato.channel.view.detail.LinkFragment;
import com.galdato.channel.view.detail.WeatherFragment;
import com.galdato.channel.view.detail.WebViewFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The main view and data model for the app's navigation system.
 */
public class SectionNavigationDrawer extends DrawerLayout {

    /**
     * Titles in the same order as sections, since addSection appends to both, so one list position
     * indexes both.
     */
    private ArrayAdapter titleAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private ListView listView;
    /**
     * listeners stays null until the first addListener call, and notifyListeners skips a null
     * list.
     */
    private ArrayList sections, listeners;
    /**
     * Id of the container whose fragment selectSection replaces; set in setup.
     */
    private int contentFrameId;

    public SectionNavigationDrawer(Context context) {
        super(context);
    }

    public SectionNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void notifyListeners(Section section) {
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            SectionAware sectionAware;
            while (iterator.hasNext()) {
                sectionAware = (SectionAware) iterator.next();
                // Listeners are called in the order they were added.
                sectionAware.onSectionChanged(section);
            }
        }
    }

    /**
     * INVALID_POSITION means no item is checked, and then nothing is selected.
     */
    public final void selectCheckedItem() {
        // Repeats the full selection for the checked row, including a new fragment and a new page
        // view.
        int position = listView.getCheckedItemPosition();
        if (position != ListView.INVALID_POSITION) {
            selectSection(position);
        }
    }

    public final void selectSection(int position) {
        // position must be inside the sections list, or get throws.
        Section section = (Section) sections.get(position);
        Fragment fragment;
        Context context = getContext();
        Bundle args = new Bundle();
        String layout = section.getLayout();
        // Layout names match ignoring case, and any unrecognized layout gets ErrorFragment.
        if (layout.equalsIgnoreCase("list")) {
            fragment = new SectionGridFragment();
        } else if (layout.equalsIgnoreCase("weather")) {
            fragment = new WeatherFragment();
        } else if (layout.equalsIgnoreCase("web-view")) {
            // Both link layouts put the first feed's link into args under "link" when that feed is
            // html and has a link.
            FeedBundleHelper.putFeedLink(section, args);
            fragment = new WebViewFragment();
        } else if (layout.equalsIgnoreCase("web-link")) {
            FeedBundleHelper.putFeedLink(section, args);
            fragment = new LinkFragment();
        } else {
            fragment = new ErrorFragment();
        }

        ChannelApplication application = (ChannelApplication) context.getApplicationContext();
        application.trackPageView(new String[]{section.getName()});
        // The section is added to args for every fragment kind, alongside any link already put
        // there.
        args.putParcelable("section", section);
        fragment.setArguments(args);
        if (fragment instanceof LinkFragment) {
            LinkFragment linkFragment = (LinkFragment) fragment;
            // A link section is opened through openFromArguments instead of being placed in the
            // content frame, so the checked row, title and listeners stay on the previous section.
            linkFragment.openFromArguments((ActionBarActivity) getContext(), 301);
        } else {
            FragmentManager fragmentManager = ((ActionBarActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(contentFrameId, fragment);
            // commit schedules the replacement, so the new fragment isn't attached by the time
            // this method returns.
            transaction.commit();
            // The first section shows the logo, the others their name as title.
            if (position == 0) {
                ActionBar actionBar = ((ActionBarActivity) getContext()).getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayUseLogoEnabled(true);
            } else {
                String title = section.getName();
                ActionBar actionBar = ((ActionBarActivity) getContext()).getSupportActionBar();
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(title);
            }
            // Checking the row keeps selectCheckedItem pointing at the last section shown in the
            // content frame.
            listView.setItemChecked(position, true);
            notifyListeners(section);
        }
        // The drawer closes for every layout, including link sections.
        closeDrawer(listView);
    }

    public final void setup(ListView listView) {
        sections = new ArrayList();
        // The adapter gets its own empty list, which addSection fills alongside sections.
        titleAdapter = new ArrayAdapter(getContext(), R.layout.drawer_list_item, new ArrayList());
        contentFrameId = R.id.contentFrame;
        this.listView = listView;
        this.listView.setAdapter(titleAdapter);
        this.listView.setOnItemClickListener(new DrawerItemClickListener(this));

        // The context must be an ActionBarActivity, whose support action bar gets the home-as-up
        // button.
        ActionBar actionBar = ((ActionBarActivity) getContext()).getSupportActionBar();
        // Locked closed, the drawer can't be swiped open, and SectionDrawerToggle, built from this
        // drawer and the activity, then becomes its listener.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerToggle = new SectionDrawerToggle(this, (ActionBarActivity) getContext(), this);
        setDrawerListener(drawerToggle);
    }

    public final void addSection(Section section) {
        // Title and section are appended together so their indexes stay matched. This requires
        // setup to have created both lists.
        titleAdapter.add(section.getName());
        sections.add(section);
    }

    public final void addListener(SectionAware listener) {
        if (listeners == null) {
            listeners = new ArrayList<SectionAware>();
        }
        listeners.add(listener);
    }

    public final ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public final boolean isNavigationOpen() {
        // Works only after setup, since it checks the drawer that holds listView.
        return isDrawerOpen(listView);
    }
}
