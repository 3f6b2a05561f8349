package com.galdato.channel.view;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.galdato.channel.WICU.R;

/**
 * Toggle using the ic_drawer icon and the open and close strings. The open and close callbacks do
 * nothing, and the drawer reference is kept for callers.
 */
final class SectionDrawerToggle extends ActionBarDrawerToggle
{
    final SectionNavigationDrawer drawer;

    SectionDrawerToggle(SectionNavigationDrawer drawer, Activity activity, DrawerLayout drawerLayout)
    {
        super(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.drawer = drawer;
    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view)
    {
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView)
    {
    }
}
