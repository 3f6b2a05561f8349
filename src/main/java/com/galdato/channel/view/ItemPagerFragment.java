/*
 * Inflates the item pager layout and wires up an ItemPagerAdapter from the host ChannelActivity's
 * listener, using its section, items and current index. The adapter uses the child fragment
 * manager, so the item fragments belong to this fragment. The adapter also listens for page
 * changes. The host activity must be a ChannelActivity for the cast to succeed.
 */
package com.galdato.channel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdato.channel.ChannelActivity;
import com.galdato.channel.ChannelListener;
import com.galdato.channel.WICU.R;

/**
 * Hosts the item ViewPager in its own Fragment.
 */
public final class ItemPagerFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_pager, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        ChannelActivity channelActivity = (ChannelActivity) getActivity();
        ChannelListener channelListener = channelActivity.getChannelListener();
        int currentIndex = channelListener.getCurrentIndex();
        ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(
                getChildFragmentManager(), channelActivity, channelListener.getSection(),
                channelListener.getItems(), currentIndex);
        // The listener is set before the adapter and the jump to currentIndex, so selecting that
        // page is reported.
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // setCurrentItem(0) on a pager already at page 0 fires no selection event, so the first
        // page's view is reported here by hand.
        if(currentIndex == 0) {
            pagerAdapter.onPageSelected(0);
        }
        return view;
    }
}
