/*
 * A parcelable value for one feed. ChannelSettings builds it from a feed tag and sets the link and
 * caption URL afterwards, and it is read back from a Parcel in the same field order it is written.
 */
package com.galdato.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feed of a section: the address that is queried, its type ("html" marks a web page shown
 * from its link), the suffix added to an item's link to query its story, and the caption file
 * template with {MEDIA_ID} in it.
 */
public final class Feed implements Parcelable {

    private String querySuffix;
    private String url;
    private String type;
    /**
     * Empty rather than null until set, so an unset link or caption template reads as empty.
     */
    private String link = "";
    private String captionUrl = "";

    public Feed(String querySuffix, String url, String type) {
        this.querySuffix = querySuffix;
        this.url = url;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Feed(Parcel in) {
        // The constructor order is querySuffix, url, type, and it must match writeToParcel because
        // Parcel values are read by position.
        this(in.readString(), in.readString(), in.readString());
        link = in.readString();
        captionUrl = in.readString();
    }

    public final String getQuerySuffix() {
        return querySuffix;
    }

    public final String getUrl() {
        return url;
    }

    public final String getType() {
        return type;
    }

    public final String getLink() {
        return link;
    }

    final void setLink(String link) {
        this.link = link;
    }

    public final String getCaptionUrl() {
        return captionUrl;
    }

    final void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(querySuffix);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(link);
        dest.writeString(captionUrl);
    }

    /**
     * This must be a public static field named CREATOR for Android to rebuild a Feed from a
     * Parcel.
     */
    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };
}
