/*
 * Feeds a ViewPager with detail fragments built by ItemFragmentFactory, one per list item, and
 * also serves as the pager's page change listener. The fragment at the starting index is flagged
 * as default. Each selected page is reported to the application as a page view of section name,
 * lowercase content type and item title. As a state pager adapter, it can have distant pages
 * destroyed and later rebuilt through getItem.
 */
package com.galdato.channel.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.galdato.channel.ChannelApplication;
import com.galdato.channel.FeedItem;
import com.galdato.channel.Section;

import java.util.ArrayList;

/**
 * Supplies detail fragments for the items of a section to a ViewPager
 * and tracks each selected page.
 */
public final class ItemPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Raw list expected to hold FeedItem objects, since getItem and onPageSelected cast each
     * element.
     */
    private ArrayList items;
    private Section section;
    private int currentIndex;

    public ItemPagerAdapter(FragmentManager fragmentManager, Context context, Section section, ArrayList items, int currentIndex) {
        super(fragmentManager);
        this.context = context;
        this.section = section;
        this.items = items;
        this.currentIndex = currentIndex;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        FeedItem feedItem = (FeedItem) items.get(position);
        // currentIndex never changes after construction, so only the starting page gets isDefault
        // true, even when it is rebuilt later.
        boolean isDefault = position == currentIndex;
        return ItemFragmentFactory.create(feedItem, section, context, isDefault);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions past the end and a null list are skipped instead of throwing, e.g. with three
        // items, position 3 is ignored.
        if (items != null && position < items.size()) {
            FeedItem feedItem = (FeedItem) items.get(position);
            String analyticsType = feedItem.getContentType().name().toLowerCase();
            // The application context is cast to ChannelApplication, so the app must run as one.
            ChannelApplication application = (ChannelApplication) context.getApplicationContext();
            application.trackPageView(new String[]{section.getName(), analyticsType, feedItem.getTitle()});
        }
    }
}
