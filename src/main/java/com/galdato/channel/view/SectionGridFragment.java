package com.galdato.channel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.ChannelApplication;
import com.galdato.channel.ChannelListener;
import com.galdato.channel.FeedListener;
import com.galdato.channel.ImageLoader;
import com.galdato.channel.LoaderCallback;
import com.galdato.channel.Section;
import com.galdato.channel.SectionLoader;
import com.galdato.channel.WICU.R;
import com.galdato.channel.adapter.SectionAdapter;
import com.galdato.channel.network.NetworkUtils;

import java.util.ArrayList;

/**
 * Grid of one section's feed items. It is filled from the session cache when possible, otherwise
 * from a SectionLoader, and a tap opens the item pager at that item.
 */
public final class SectionGridFragment extends Fragment implements AdapterView.OnItemClickListener, FeedListener
{
    /** The section this fragment represents. */
    private Section section;

    /** The manager of the AsyncTask to load the feed data. */
    private SectionLoader loader;

    /** The grid view that shows the list of items. */
    private SectionGridView gridView;

    /** The adapter that will populate the grid. */
    private SectionAdapter adapter;

    /** The default aspect ratio of the header image. */
    private static double imageAspectRatio = 0.5625;
    
    /**
     * Shown only after a load returns no items and no cached copy can stand in. It is hidden again
     * at every new load.
     */
    private View failedView;

    /**
     * Load the section and set the values into views. An existing loader
     * gets a new callback instead of being recreated.
     * @param sect the section to load
     */
    private void loadSection(Section sect)
    {
        // A null section does nothing, so the failed view keeps its current visibility.
        if (sect != null)
        {
            failedView.setVisibility(View.GONE);
            
            // Each call makes a new callback, so results reach this fragment instance with the
            // section's column count.
            LoaderCallback callback = new LoaderCallback(this, sect.getColumnCount());

            if (loader == null)
            {
                // Only the section's first feed is queried, so the section must have at least one
                // feed.
                loader = new SectionLoader(callback, sect.getFeeds().get(0).getUrl(), sect.getLayout());
                loader.start(); // query the section
            }
            else
            {
                // An existing loader is handed the new callback rather than being replaced by a
                // second loader.
                loader.resume(callback);
            }
        }
    }

    /** Returns the activity's session, or null when not attached. */
    private ChannelListener getSession()
    {
        ChannelActivity activity = (ChannelActivity) getActivity();

        return activity != null
               ? activity.getChannelListener() : null;
    }

    /**
     * Fills the adapter from the session instead of querying, but only when the session has loaded
     * this same section. Returns false if detached, or if the section or adapter is missing. With
     * acceptStale true the needsRefresh check is skipped, so a stale cache is still accepted as
     * the fallback after an empty load.
     */
    private boolean showCachedSection(Section section, boolean acceptStale)
    {
        ChannelListener sess = getSession();

        boolean sessionValid = sess != null && section != null && adapter != null;
        boolean cacheValid = sessionValid && (acceptStale || !sess.needsRefresh());

        if (sessionValid && cacheValid && sess.isLoaded() && section.equals(sess.getSection()))
        {
            adapter.setItemsAndNotify(sess.getItems(), false);
            adapter.notifyDataSetChanged();
            
            return true;
        }
        
        return false;
    }

    @Override
    public void onFeedLoaded(ArrayList items, String sectionName, String feedName)
    {
        // A null list counts as empty.
        int size = items == null
                   ? 0 : items.size();

        if (size > 0)
        {
            // The adapter gets every item, then the filter keeps those for the current network
            // type.
            adapter.setFilteredItems(items);

            // filter the items by the current connection type
            adapter.getFilter().filter(NetworkUtils.isHighSpeedNetwork(getActivity())
                                       ? "broadband" : "mobile");
        }
        else if (!showCachedSection(section, true))
        {
            // Reached only when the load was empty and the cached section could not be shown.
            failedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.section_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        boolean showHeader = true;

        if (args != null)
        {
            section = args.getParcelable("section");
        }
        if (section != null)
        {
            showHeader = section.isShowHeader();
        }

        // create the layout and all elements so it can be used as the view
        View view = inflater.inflate(R.layout.section_grid, container, false);

        gridView = (SectionGridView)view.findViewById(R.id.grid_view);
        
        // The header is inflated even when hidden, because the header image lookup below reads
        // from it.
        View header = inflater.inflate(R.layout.section_header, null);

        if (showHeader)
        {
            gridView.addHeaderView(header);
        }

        View emptyView = view.findViewById(android.R.id.empty);
        gridView.setEmptyView(emptyView);
        
        failedView = view.findViewById(R.id.failed);
        failedView.setVisibility(View.GONE);

        DynamicHeightImageView headerImage = (DynamicHeightImageView)header.findViewById(R.id.item_image);
        // set the default aspect ratio of the header image
        if (headerImage != null)
        {
            // Height over width. A 320 px wide image gets 320 × 0.5625 = 180 px of height.
            headerImage.setHeightRatio(imageAspectRatio);
        }

        // create the adapter for the section
        ChannelActivity activity = (ChannelActivity) getActivity();
        adapter = new SectionAdapter(section, activity);

        // set the header view if one is being used
        if (showHeader)
        {
            adapter.setHeaderView(header);
        }

        // save the activity reference in the adapter
        adapter.setChannelActivity(activity);
        gridView.setSectionAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Adds the refresh action from section_actions.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // The activity, adapter and loader may each be absent here, so every step is null-checked.
        ChannelActivity activity = (ChannelActivity) getActivity();
        ImageLoader il = activity != null
                         ? activity.getImageLoader() : null;

        if (il != null)
        {
            il.release();
        }

        // when the fragment is detached, remove the activity reference from the adapter
        if (adapter != null)
        {
            // The adapter stops holding the activity once the fragment is detached.
            adapter.setChannelActivity(null);
        }

        if (loader != null)
        {
            loader.cancel();
        }
    }

    /** Load the item at this position. */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Update the session to know which item to load
        ChannelListener sess = getSession();

        if (sess != null)
        {
            sess.setSelectedPosition(position);
        }

        ViewGroup parentView = (ViewGroup) getView().getParent();
        int parentId = parentView.getId();

        Fragment fragment = new ItemPagerFragment();
        ChannelActivity activity = (ChannelActivity) getActivity();

        // The pager takes this fragment's place in the same container, and the back stack returns
        // to the grid.
        activity.getSupportFragmentManager().beginTransaction()
        .replace(parentId, fragment).addToBackStack(null).commit();

        // The drawer indicator stays off while the story is on top.
        activity.getNavigationDrawer().getDrawerToggle().setDrawerIndicatorEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case R.id.action_refresh:
            // Clears the grid before reloading. With an existing loader, loadSection only swaps
            // its callback.
            if (section != null && adapter != null)
            {
                // clear items and query server
                adapter.clearItems();
                loadSection(section);

                ChannelApplication app = (ChannelApplication) getActivity().getApplication();
                // The application is also asked to refresh this section, by name.
                app.refreshSections(new String[] { section.getName() });
            }

            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The cache is used unless the session needs a refresh; otherwise the section is queried.
        if (!showCachedSection(section, false))
        {
            loadSection(section);
        }
    }
}
