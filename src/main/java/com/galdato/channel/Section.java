/*
 * Holds the display settings of one channel section (icon names, name, alignment, column count,
 * layout, title and header flags) and its list of feeds, and can be passed between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Equality and hashing use only the
 * name, so sections with the same name but different feeds count as equal.
 */
package com.galdato.channel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Section implements Parcelable {

	protected String iconFileName = "default.png";
	protected String iconResName = "icon_res_default";
	protected String name = "default";
    protected String alignment = "left";
	protected Integer columnCount = 20;
	protected String layout = "list";
	protected boolean showTitle = false;
	private boolean showHeader = true;
	protected ArrayList<Feed> feeds;

	public Section() {
		feeds = new ArrayList<Feed>();
	}

    /**
     * Reads values in the order writeToParcel writes them; each boolean comes back from an int,
     * where 1 means true and any other value means false.
     */
    Section(Parcel in) {
        iconFileName = in.readString();
        iconResName = in.readString();
        name = in.readString();
        alignment = in.readString();
        columnCount = in.readInt();
        layout = in.readString();
        showTitle = in.readInt() == 1;
        showHeader = in.readInt() == 1;
        // A fresh list is needed here because readTypedList fills the list it is given rather than
        // creating one.
        feeds = new ArrayList<Feed>();
        in.readTypedList(feeds, Feed.CREATOR);
    }

	protected final String getIconResName() {
		return iconResName;
	}

	public final void addFeed(Feed feed) {
		feeds.add(feed);
	}

	public final void setColumnCount(Integer colnum) {
		this.columnCount = colnum;
	}

	protected final void setIconFileName(String iconName) {
		this.iconFileName = iconName;
	}

	public final String getName() {
		return name;
	}

	protected final void setIconResName(String iconName) {
		this.iconResName = iconName;
	}

	protected final String getAlignment() {
		return alignment;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Integer getColumnCount() {
		return columnCount;
	}

	protected final void setAlignment(String align) {
		this.alignment = align;
	}

	public int describeContents() {
		return 20;
	}

	public final String getLayout() {
		return layout;
	}

	protected final void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * Compares names only; a null name matches only another null name, which keeps this in line
	 * with hashCode.
	 */
	public boolean equals(Object o) {
        boolean result;

        if (this == o) result = true;
		else if ((o == null) || (getClass() != o.getClass())) result = false;
		else {
            Section section = (Section)o;
            result = ( (name!=null) ? name.equals(section.name) : (section.name==null) );
        }

        return result;
	}

	/**
	 * Only the text "false", in any case, clears the flag; null, empty or any other text, such as
	 * "no", sets it to true.
	 */
	public final void setShowTitle(String displayTitle) {
		if (displayTitle != null && displayTitle.equalsIgnoreCase("false")) {
			this.showTitle = false;
		} else {
			this.showTitle = true;
		}
	}

	public final boolean isShowTitle() {
		return showTitle;
	}

    public final void setShowHeader(String displayHeader) {
        if (displayHeader != null && displayHeader.equalsIgnoreCase("false")) {
            this.showHeader = false;
        } else {
            this.showHeader = true;
        }
    }

    public final boolean isShowHeader() {
        return showHeader;
    }

	/**
	 * Returns the list held by this section itself, so callers that change it change this
	 * section's feeds.
	 */
	public final ArrayList<Feed> getFeeds() {
		return feeds;
	}

	public int hashCode() {
		return (name != null ? name.hashCode() : 0);
	}

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconFileName);
        dest.writeString(iconResName);
        dest.writeString(name);
        dest.writeString(alignment);
        dest.writeInt(columnCount);
        dest.writeString(layout);
        dest.writeInt(showTitle ? 1 : 0);
        dest.writeInt(showHeader ? 1 : 0);
        dest.writeTypedList(feeds);
    }

    public static final Parcelable.Creator CREATOR = new SectionCreator();

}
