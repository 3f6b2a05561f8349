/*
 * Chooses and configures the detail fragment for one feed item. For an article, the item link is
 * rebuilt with the section's first-feed query suffix and shown in a WebViewFragment or
 * StoryFragment, depending on link type. For a video, network speed picks the high or low quality
 * URL for a VideoFragment. Any other type, or a missing URL, gives an ErrorFragment with no
 * arguments. createFromLink wraps a bare link string in a placeholder item and section so it
 * follows the same article path.
 */
package com.galdato.channel.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galdato.channel.AppLog;
import com.galdato.channel.Feed;
import com.galdato.channel.FeedItem;
import com.galdato.channel.Section;
import com.galdato.channel.network.NetworkUtils;
import com.galdato.channel.view.detail.ErrorFragment;
import com.galdato.channel.view.detail.StoryFragment;
import com.galdato.channel.view.detail.VideoFragment;
import com.galdato.channel.view.detail.WebViewFragment;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Factory class responsible for constructing appropriate detail item
 * fragments.
 */
public final class ItemFragmentFactory {

    public static Fragment create(FeedItem feedItem, Section section, Context context, boolean isSelected) {
        Fragment fragment = null;
        // Type matching ignores case, so "Article" and "VIDEO" also match.
        String type = feedItem.getType();
        URL url = null;

        if (type.equalsIgnoreCase("article")) {
            // buildItemUrl returns null when the link is empty or can't be rebuilt, which sends
            // the item to ErrorFragment below.
            url = buildItemUrl(feedItem.getLink(), section);
            // Items whose link type is web-view open in a WebView.
            String linkType = feedItem.getLinkType();
            if(linkType != null && linkType.equalsIgnoreCase("web-view")) {
                fragment = new WebViewFragment();
            } else {
                fragment = new StoryFragment();
            }
        } else if (type.equalsIgnoreCase("video")) {
            // Speed is checked once, when the fragment is created, so the chosen quality stays
            // fixed for that fragment.
            url = NetworkUtils.isHighSpeedNetwork(context) ?
                    feedItem.getHighQualityVideoUrl() : feedItem.getLowQualityVideoUrl();
            fragment = new VideoFragment();
        }

        // Covers unknown types, where fragment stays null, and known types whose URL came out null
        // or empty, e.g. a video item with no low quality URL on a slow network.
        if (fragment == null || isEmptyUrl(url)) {
            fragment = new ErrorFragment();
        } else {
            Bundle args = new Bundle();
            String publishedDate = null, title = null, mediaId = null, shareUrl = null,
                    imageUrl = null;
            if (feedItem != null) {
                title = feedItem.getTitle();
                // Title is put even when null, while date, media id, share URL and image URL are
                // only added when present.
                args.putString("title", title);
                publishedDate = feedItem.getDate();
                if (publishedDate != null) {
                    args.putString("date", publishedDate);
                }
                mediaId = feedItem.getMediaId();
                if (mediaId != null) {
                    args.putString("mediaId", mediaId);
                }
                // The share URL is the item's original link, not the rebuilt one passed under
                // "link" below.
                URL shareUrlObject = feedItem.getLink();
                if (shareUrlObject != null) {
                    shareUrl = shareUrlObject.toString();
                    args.putString("shareUrl", shareUrl);
                }
                URL imageUrlObject = feedItem.getImageUrl();
                if (imageUrlObject != null) {
                    imageUrl = imageUrlObject.toString();
                    args.putString("imageUrl", imageUrl);
                }
            }
            args.putString("type", type);
            // url is non-null here because the isEmptyUrl check above sent null to ErrorFragment.
            args.putString("link", url.toString());
            // isDefault marks the page the pager opened on.
            args.putParcelable("section", section);
            args.putBoolean("isDefault", isSelected);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static Fragment createFromLink(String linkUrl, Context context) {
        URL url = parseUrl(linkUrl);
        FeedItem emptyItem = new FeedItem();
        // A link that doesn't parse leaves the item without one, which yields ErrorFragment.
        emptyItem.setLink(url == null ? null : url.toString());
        // Marking the placeholder as an article sends it through buildItemUrl, which appends the
        // query suffix of the feed added below.
        emptyItem.setType("article");
        emptyItem.setTitle("");

        Section emptySection = new Section();
        emptySection.setName("");
        // The placeholder section gets one feed so that section.getFeeds().get(0) in buildItemUrl
        // finds one.
        emptySection.addFeed(new Feed("&clienttype=rssstory&config=media", "", "list"));

        return create(emptyItem, emptySection, context, true);
    }

    private static URL parseUrl(String urlString) {
        URL result = null;
        // Null or empty input skips parsing and returns null. A malformed string is logged and
        // also returns null.
        if (urlString != null && urlString.length() != 0) {
            try {
                result = new URL(urlString);
            } catch (MalformedURLException e) {
                AppLog.error("ItemFragmentFactory", "Malformed link URL: " + urlString + e);
            }
        }
        return result;
    }

    private static URL buildItemUrl(URL url, Section section) {
        URL itemUrl = null;
        if (!isEmptyUrl(url)) {
            try {
                itemUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath() + "?" + url.getQuery() + section.getFeeds().get(0).getQuerySuffix());
            } catch (MalformedURLException e) {
                AppLog.error("ItemFragmentFactory", "Could not construct item link with: " + url.toString() + e);
            } catch (Exception e) {
                // The broad catch also covers failures such as a section without feeds. Any
                // failure leaves itemUrl null.
                AppLog.error("ItemFragmentFactory", "Malformed link for item:" + e);
            }
        }
        return itemUrl;
    }

    private static boolean isEmptyUrl(URL url) {
        // A URL whose text is empty counts the same as null.
        return url == null || url.toString().length() == 0;
    }
}
