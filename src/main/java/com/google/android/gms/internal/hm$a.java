/*
 * Parcelable record of a version code and an Account that may be null; writeToParcel passes it to
 * the static og.a, and an og instance is published as CREATOR.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hm$a implements SafeParcelable {
  public static final og CREATOR;
  public final Account b;
  final int a;

  static {
    CREATOR = new og();
  }

  public hm$a() {
    // Defaults to version 1 with no account.
    this(1, null);
  }

  hm$a(int versionCode, Account account) {
    this.a = versionCode;
    this.b = account;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    og.a(this, parcel, flags);
  }
}
