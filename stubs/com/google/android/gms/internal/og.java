/*
 * Stand-in for the Parcel creator of hm$a (com.google.android.gms.internal.og), written from its
 * caller hm$a alone. It writes the version code, then the account behind a null marker.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public class og implements Parcelable.Creator<hm$a> {
   public og() {
      super();
   }

   /**
    * The account may be null, so a 0 or 1 marker comes before it.
    */
   static void a(hm$a obj, Parcel parcel, int flags) {
      parcel.writeInt(obj.a);
      if(obj.b == null) {
         parcel.writeInt(0);
      }
      else {
         parcel.writeInt(1);
         obj.b.writeToParcel(parcel, flags);
      }
   }

   public hm$a createFromParcel(Parcel parcel) {
      // Reads in the order a(hm$a, Parcel, int) writes.
      int versionCode = parcel.readInt();
      Account account = null;
      if(parcel.readInt() != 0) {
         account = Account.CREATOR.createFromParcel(parcel);
      }

      return new hm$a(versionCode, account);
   }

   public hm$a[] newArray(int size) {
      return new hm$a[size];
   }
}
