/*
 * Forwards taps on the drawer's list to the owning SectionNavigationDrawer, using the tapped row's
 * position as the index of the section to select.
 */
package com.galdato.channel.view;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final SectionNavigationDrawer drawer;
    DrawerItemClickListener(SectionNavigationDrawer drawer)
    {
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        drawer.selectSection(position);
    }

}
