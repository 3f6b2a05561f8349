package com.galdato.channel.view;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final SectionNavigationDrawer drawer;
    private DrawerItemClickListener(SectionNavigationDrawer drawer)
    {
        this.drawer = drawer;
    }

    /**
     * The marker byte is ignored. It only gives this constructor its own signature.
     */
    DrawerItemClickListener(SectionNavigationDrawer drawer, byte marker)
    {
        this(drawer);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The list position is passed to the drawer unchanged.
        drawer.selectSection(position);
    }

}
