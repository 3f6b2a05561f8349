/*
 * Parcelable result pairing a Status with an untyped List and a version code; writeToParcel passes
 * it to the static oh.a, and an oh instance is published as CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hm$b implements SafeParcelable {
  public static final oh CREATOR;
  public List b;
  public Status a;
  final int c;

  static {
    CREATOR = new oh();
  }

  public hm$b() {
    // Only the version is set here; status and list stay null until assigned through their public
    // fields.
    this.c = 1;
  }

  hm$b(int versionCode, Status status, List entries) {
    this.c = versionCode;
    this.a = status;
    this.b = entries;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    oh.a(this, parcel, flags);
  }
}
