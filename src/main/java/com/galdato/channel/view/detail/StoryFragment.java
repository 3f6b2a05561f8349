/*
 * Shows one story, first from the title, date and image passed in the arguments and then from a
 * SectionLoader that fetches the story at the given link. onFeedLoaded takes the first loaded item
 * and fills the title, date, image and body HTML. In the body, links are rewritten so that
 * root-relative paths point at the story's own host, and links with other unlisted schemes are
 * removed. Title and date are written into both a header pair and a body pair of views, and the
 * screen orientation decides which pair is shown: landscape shows the header, any other
 * orientation shows the body. onCreateView must run with arguments first, since it is the only
 * place the views and the loader are assigned.
 */
package com.galdato.channel.view.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.galdato.channel.AppLog;
import com.galdato.channel.ChannelActivity;
import com.galdato.channel.FeedItem;
import com.galdato.channel.FeedListener;
import com.galdato.channel.ImageLoader;
import com.galdato.channel.LoaderCallback;
import com.galdato.channel.OrientationAware;
import com.galdato.channel.Section;
import com.galdato.channel.SectionLoader;
import com.galdato.channel.StoryContent;
import com.galdato.channel.WICU.R;

import java.net.URL;
import java.util.ArrayList;

public final class StoryFragment extends Fragment implements FeedListener, StoryContent, OrientationAware
{
    /** The manager of the AsyncTask to load the feed data. */
    private SectionLoader loader;

    /** The reference of the link location. */
    private String link;
    /**
     * Comes from the "section" argument. Its layout is passed to the loader and its name is
     * logged, so it must be present.
     */
    private Section section;
    /**
     * Stays null until onFeedLoaded receives a story. The share action checks for null, but
     * getLink does not.
     */
    private URL storyUrl;

    /**
     * The header and body title and date views hold the same values, and only one of the pairs is
     * visible at a time.
     */
    private LinearLayout headerTitleLayout;
    private LinearLayout bodyTitleLayout;
    private TextView headerTitle;
    private TextView bodyTitle;
    private TextView bodyDate;
    private TextView headerDate;
    private TextView bodyText;
    private DynamicHeightImageView headerImage;
    private ProgressBar loadProgress;
    private TextView loadFailed;

    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu has been created.
     */
    private ShareActionProvider shareProvider;

    private static Spanned fixSpanLinks(Spanned text, String baseUrl)
    {
        for (Object obj : text.getSpans(0, text.length(), Object.class))
        {
            // Range and flags are read before any removal, so a replacement span covers the same
            // text with the same flags.
            int start = text.getSpanStart(obj);
            int end = text.getSpanEnd(obj);
            int flags = text.getSpanFlags(obj);

            if (obj instanceof URLSpan)
            {
                URLSpan urlSpan = (URLSpan)obj;

                AppLog.debug("StoryFragment", "span found: " + urlSpan.getURL());

                if (!urlSpan.getURL().startsWith("http:")
                    && !urlSpan.getURL().startsWith("https:") // valid http or https links
                    && !urlSpan.getURL().startsWith("mailto:") // valid mail links
                    && !urlSpan.getURL().startsWith("sms:") // valid sms links
                    && !urlSpan.getURL().startsWith("tel:") // valid phone links
                    && !urlSpan.getURL().startsWith("geo:") // valid map links
                    && !urlSpan.getURL().startsWith("google.streetview:") // valid links
                )
                {
                    // if it's a relative link, fix up the link using the base URL
                    if (urlSpan.getURL().startsWith("/"))
                    {
                        // The cast to Spannable works because Html.fromHtml returns a mutable
                        // SpannableStringBuilder. getSpans returned a copy, so changing spans
                        // during the loop is allowed.
                        URLSpan newSpan = new URLSpan(baseUrl + urlSpan.getURL());

                        ((Spannable)text).removeSpan(obj);
                        ((Spannable)text).setSpan(newSpan, start, end, flags);

                        AppLog.debug("StoryFragment", "span fixed: " + newSpan.getURL());
                    }
                    else // remove all other links
                    {
                        ((Spannable)text).removeSpan(obj);

                        AppLog.debug("StoryFragment", "span removed: " + urlSpan.getURL());
                    }
                }
            }
        }

        return text;
    }

    /**
     * Landscape shows only the header title layout. Portrait or an undefined orientation shows
     * only the body title layout.
     */
    private void updateLayoutForOrientation(int orientation)
    {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            bodyTitleLayout.setVisibility(View.GONE);
            headerTitleLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            headerTitleLayout.setVisibility(View.GONE);
            bodyTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleText(String title)
    {
        if (title != null)
        {
            // The same Spanned goes into both title views. A null title keeps whatever text was
            // there before.
            Spanned titleSpan = Html.fromHtml(title, ChannelActivity.imageGetter, null);

            headerTitle.setText(titleSpan);
            bodyTitle.setText(titleSpan);
        }
    }

    private void setDateText(String date)
    {
        if (date != null)
        {
            // The date views become visible only when a date is given. A null date leaves their
            // visibility as it was.
            headerDate.setVisibility(View.VISIBLE);
            bodyDate.setVisibility(View.VISIBLE);

            headerDate.setText(date);
            bodyDate.setText(date);
        }
    }

    private void loadImage(String image)
    {
        if (image != null)
        {
            ChannelActivity activity = (ChannelActivity) getActivity();
            // Once the fragment is detached, or when there is no ImageLoader, the image is
            // silently skipped.
            ImageLoader il = activity != null
                             ? activity.getImageLoader() : null;

            if (il != null)
            {
                il.loadImage(image, headerImage);
            }
        }
    }

    @Override
    public void onFeedLoaded(ArrayList items, String sectionName, String feedName)
    {
        // The progress bar is hidden whether or not the load produced a story.
        loadProgress.setVisibility(View.GONE);

        // items is dereferenced directly, so the loader callback must pass a non-null list. Only
        // its first element is used.
        if (!items.isEmpty())
        {
            // A story that loads after a failed load hides the failure text.
            loadFailed.setVisibility(View.GONE);
            // A non-empty load also hides any failure text left by an earlier empty load.
            FeedItem item = (FeedItem) items.get(0);

            setTitleText(item.getTitle());
            setDateText(item.getDate());

            // load the image, if the story has one
            URL url = item.getImageUrl();

            if (url != null)
            {
                loadImage(url.toString());
            }

            // prep view with content
            storyUrl = item.getLink();
            String content = item.getContent();
            String baseUrl = storyUrl.getProtocol() + "://" + storyUrl.getAuthority();

            bodyText.setText(fixSpanLinks(Html.fromHtml(content, ChannelActivity.imageGetter, null),
                                          baseUrl));
            // LinkMovementMethod makes the remaining URLSpans respond to taps.
            bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            // On an empty result the title, date and image from the arguments stay on screen.
            loadFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean refresh()
    {
        // An AsyncTask can run only once, so a new run starts only after the previous task has
        // FINISHED. While a task is pending or running, or when there is no loader, refresh does
        // nothing and still returns true.
        if (loader != null && loader.getTask().getStatus() == AsyncTask.Status.FINISHED)
        {
            LoaderCallback callback = new LoaderCallback(this);

            loader.reset(callback);

            try
            {
                AppLog.debug("StoryFragment", "refresh fired async task for section: "
                         + section.getName());
                // The new run fetches the URL and layout the loader already holds.
                loader.getTask()
                .execute(new String[] { loader.getUrl(), loader.getLayout() });
            }
            catch (Exception ex)
            {
                AppLog.error("StoryFragment", "exception on execute of async task" + ex);
                // A failed execute returns false, and onOptionsItemSelected returns that result
                // for the refresh action.
                return false;
            }
        }

        return true;
    }

    @Override
    public String getBodyTitle()
    {
        // Returns the title as plain text with its HTML markup dropped. It is an empty string when
        // no title was set.
        return bodyTitle.getText().toString();
    }

    @Override
    public String getLink()
    {
        // Valid only after a successful load has set storyUrl.
        return storyUrl.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Runs only when the activity handles the configuration change itself rather than being
        // recreated, so the visible title pair is switched in place.
        updateLayoutForOrientation(config.orientation);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.item_actions, menu);

        MenuItem item = menu.findItem(R.id.action_share);

        // The provider gets its intent only when the share item is selected in
        // onOptionsItemSelected.
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.item_story, null);
        Bundle args = getArguments();

        // Without arguments no views are looked up and no loader is created, so later calls that
        // touch views, such as onResume, depend on arguments being set.
        if (args != null)
        {
            link = args.getString("link");
            section = args.getParcelable("section");

            headerTitleLayout = (LinearLayout)view.findViewById(R.id.headerTitleLayout);
            bodyTitleLayout = (LinearLayout)view.findViewById(R.id.bodyTitleLayout);
            headerTitle = (TextView)view.findViewById(R.id.headerTitle);
            bodyTitle = (TextView)view.findViewById(R.id.bodyTitle);
            setTitleText(args.getString("title"));

            bodyDate = (TextView)view.findViewById(R.id.bodyDate);
            headerDate = (TextView)view.findViewById(R.id.headerDate);
            setDateText(args.getString("date"));

            bodyText = (TextView)view.findViewById(R.id.bodyText);

            headerImage = (DynamicHeightImageView)view.findViewById(R.id.headerImage);
            loadImage(args.getString("imageUrl"));

            loadProgress = (ProgressBar)view.findViewById(R.id.loadProgress);
            loadFailed = (TextView)view.findViewById(R.id.loadFailed);

            AppLog.debug("StoryFragment", "fired async task for section: " + section.getName());
            // The loaded story reaches onFeedLoaded through the LoaderCallback.
            loader = new SectionLoader(new LoaderCallback(this), link, section.getLayout());
            // query the section
            loader.start();
        }

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        if (loader != null)
        {
            // Cancels any pending load once the fragment leaves its activity.
            loader.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case R.id.action_share:
        {
            // The subject is the visible title text, and the body text is the story URL once a
            // story has loaded.
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");

            CharSequence title = bodyTitle.getText();

            if (title != null)
            {
                intent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
            }

            if (storyUrl != null)
            {
                intent.putExtra(Intent.EXTRA_TEXT, storyUrl.toString());
            }

            if (shareProvider != null)
            {
                shareProvider.setShareIntent(intent);
            }
        }

        // Share always reports the item as handled, even when no provider was available.
        return true;

        case R.id.action_refresh:
            return refresh();

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // apply the layout for the current orientation
        int orientation = getResources().getConfiguration().orientation;
        // This is reapplied on every resume, because the orientation may have changed while the
        // fragment was paused.
        updateLayoutForOrientation(orientation);
    }
}
