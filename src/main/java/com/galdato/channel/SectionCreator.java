/*
 * Rebuilds Sections from a Parcel and makes Section arrays of a given size for the Parcelable
 * machinery.
 */
package com.galdato.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Section.CREATOR: reads a Section through its parcel constructor.
 */
final class SectionCreator implements Parcelable.Creator<Section> {

    public final Section createFromParcel(Parcel in) {
        return new Section(in);
    }

    public final Section[] newArray(int size) {
        // The array holds nulls, as Parcelable.Creator expects.
        return new Section[size];
    }
}
