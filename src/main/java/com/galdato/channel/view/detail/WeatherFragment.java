/*
 * Reuses the web view screen but takes its page from a parcelled section in the arguments instead
 * of a link string.
 */
package com.galdato.channel.view.detail;

import android.os.Bundle;

import com.galdato.channel.Section;

/**
 * The weather section: shows the page that the section's first feed names.
 */
public final class WeatherFragment extends WebViewFragment
{
    @Override
    protected String getPageUrl()
    {
        Bundle args = getArguments();
        // A missing bundle or "section" entry leaves section null.
        Section section = args != null ? (Section) args.getParcelable("section") : null;

        if (section == null || section.getFeeds().isEmpty())
        {
            return null;
        }

        // Only the first feed counts, and later feeds are ignored.
        return section.getFeeds().get(0).getUrl();
    }
}
