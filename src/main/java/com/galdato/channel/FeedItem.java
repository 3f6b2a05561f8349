/*
 * A mutable item record that the RSS listeners fill field by field; copy snapshots it and clear
 * readies it for the next item. Strings from the feed become URLs through toUrl, which logs and
 * gives null on bad input. Media renditions keep their feed order, and the quality getters choose
 * among them by bitrate thresholds, falling back from one class to another.
 */
package com.galdato.channel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One item of a feed. The parser reuses one FeedItem for every item and keeps a copy of each.
 * Media renditions are told apart by bitrate (kbps): up to 400 is the mobile rendition, under
 * 1000 lores, 1000 and over hires.
 */
public final class FeedItem {

    public enum ContentType { ARTICLE, VIDEO, OTHER }

    /** A video rendition of a media item. */
    public static final class Media {
        /**
         * Bitrate in kbps, or 0 when the feed gave none or gave one that could not be read.
         */
        final URL url;
        final int bitrate;

        Media(URL url, int bitrate) {
            this.url = url;
            this.bitrate = bitrate;
        }
    }

    /** Lowest bitrate first. */
    public final Comparator<Media> mediaComparator = new Comparator<Media>() {
        public int compare(Media a, Media b) {
            // Integer.compare avoids the overflow that a subtraction could give.
            return Integer.compare(a.bitrate, b.bitrate);
        }
    };

    private String type;
    private String linkType;
    private String title;
    private String date;
    private String content;
    private String mediaId;
    private URL link;
    private URL imageUrl;
    private boolean alwaysShown;
    private ArrayList<Media> mediaList = new ArrayList<Media>();

    private static URL toUrl(String text) {
        try {
            // Null text gives null, and surrounding whitespace is trimmed before parsing.
            return text == null ? null : new URL(text.trim());
        } catch (MalformedURLException e) {
            AppLog.error("FeedItem", "Malformed URL: " + text);
            return null;
        }
    }

    private static URL urlOf(Media media) {
        return media == null ? null : media.url;
    }

    public final boolean isArticle() {
        // The check ignores case, and a null type is neither article nor video, so getContentType
        // gives OTHER.
        return "article".equalsIgnoreCase(type);
    }

    public final boolean isMedia() {
        return "video".equalsIgnoreCase(type);
    }

    public final ContentType getContentType() {
        return isArticle() ? ContentType.ARTICLE : isMedia() ? ContentType.VIDEO : ContentType.OTHER;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    public final String getLinkType() {
        return linkType;
    }

    final void setLinkType(String linkType) {
        this.linkType = linkType.trim();
    }

    public final boolean isAlwaysShown() {
        return alwaysShown;
    }

    final void setAlwaysShown(String alwaysShown) {
        // Only true in any letter case gives true; any other text gives false.
        this.alwaysShown = Boolean.parseBoolean(alwaysShown.trim());
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDate() {
        return date;
    }

    final void setDate(String date) {
        this.date = date;
    }

    public final String getContent() {
        return content;
    }

    final void setContent(String content) {
        this.content = content;
    }

    public final String getMediaId() {
        return mediaId;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final URL getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = toUrl(link);
    }

    public final URL getImageUrl() {
        return imageUrl;
    }

    final void setImageUrl(String imageUrl) {
        this.imageUrl = toUrl(imageUrl);
    }

    public final ArrayList<Media> getMediaList() {
        return mediaList;
    }

    /**
     * A rendition without a usable URL is left out.
     */
    final void addMedia(String url, String bitrate) {
        URL mediaUrl = toUrl(url);
        if (mediaUrl != null) {
            int kbps = 0;
            try {
                // A missing or non-numeric bitrate throws here and leaves kbps at 0, which
                // getMobileMedia then counts as mobile.
                kbps = Integer.parseInt(bitrate.trim());
            } catch (Exception e) {
            }
            mediaList.add(new Media(mediaUrl, kbps));
        }
    }

    /** The first rendition of at most 400 kbps, or null. */
    public final Media getMobileMedia() {
        for (Media media : mediaList) {
            // List order decides: with renditions 800, 300, 1500 in that order, this gives 300
            // while getLoresMedia gives 800.
            if (media.bitrate <= 400) {
                return media;
            }
        }
        return null;
    }

    /** The first rendition under 1000 kbps, or null. */
    public final Media getLoresMedia() {
        for (Media media : mediaList) {
            // The choice is not limited to renditions over 400: with 300, 800 in that order, this
            // gives 300, the same rendition getMobileMedia gives.
            if (media.bitrate < 1000) {
                return media;
            }
        }
        return null;
    }

    /** The last rendition of 1000 kbps or more, or null. */
    public final Media getHiresMedia() {
        Media hires = null;
        for (Media media : mediaList) {
            // This keeps overwriting, so with 1500, 2500, 1200 the result is 1200, the last such
            // rendition in the list.
            if (media.bitrate >= 1000) {
                hires = media;
            }
        }
        return hires;
    }

    /** Hires, else lores: for a fast network. */
    public final URL getHighQualityVideoUrl() {
        Media media = getHiresMedia();
        // With only 300 and 800, this falls back to 300, the first one under 1000, and it is null
        // only when the list is empty.
        return urlOf(media != null ? media : getLoresMedia());
    }

    /** Mobile, else lores: for a slow network. */
    public final URL getLowQualityVideoUrl() {
        Media media = getMobileMedia();
        // With only a 1500 rendition there is neither a mobile nor a lores one, so this gives null
        // even though a video exists.
        return urlOf(media != null ? media : getLoresMedia());
    }

    public final FeedItem copy() {
        FeedItem item = new FeedItem();
        item.type = type;
        item.linkType = linkType;
        item.title = title;
        item.date = date;
        item.content = content;
        item.mediaId = mediaId;
        item.link = link;
        item.imageUrl = imageUrl;
        item.alwaysShown = alwaysShown;
        // A new list, so later addMedia calls on this item do not reach the copy; the Media
        // objects, whose fields are final, are shared.
        item.mediaList = new ArrayList<Media>(mediaList);
        return item;
    }

    public final void clear() {
        type = null;
        linkType = null;
        title = null;
        date = null;
        content = null;
        mediaId = null;
        link = null;
        imageUrl = null;
        alwaysShown = false;
        // A new list rather than clearing the old one, so a list already handed out by
        // getMediaList keeps its entries.
        mediaList = new ArrayList<Media>();
    }

    @Override
    public String toString() {
        return type + ": " + title;
    }
}
