/*
 * Stand-in for the Parcel creator of hm$b (com.google.android.gms.internal.oh), written from its
 * caller hm$b alone. It writes the version code, the status behind a null marker, then the list.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class oh implements Parcelable.Creator<hm$b> {
   public oh() {
      super();
   }

   /**
    * The status may be null, so a 0 or 1 marker comes before it. writeList handles a null list
    * itself.
    */
   static void a(hm$b obj, Parcel parcel, int flags) {
      parcel.writeInt(obj.c);
      if(obj.a == null) {
         parcel.writeInt(0);
      }
      else {
         parcel.writeInt(1);
         obj.a.writeToParcel(parcel, flags);
      }

      parcel.writeList(obj.b);
   }

   /**
    * The list is read with this class's loader, which can also load the Parcelables the list may
    * hold; readArrayList gives null back for a null list.
    */
   @SuppressWarnings("deprecation")
   public hm$b createFromParcel(Parcel parcel) {
      // Reads in the order a(hm$b, Parcel, int) writes.
      int versionCode = parcel.readInt();
      Status status = null;
      if(parcel.readInt() != 0) {
         status = Status.CREATOR.createFromParcel(parcel);
      }

      List entries = parcel.readArrayList(oh.class.getClassLoader());
      return new hm$b(versionCode, status, entries);
   }

   public hm$b[] newArray(int size) {
      return new hm$b[size];
   }
}
