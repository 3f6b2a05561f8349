/*
 * Writes each parcelable into an android Parcel and reads it back through its CREATOR. Every
 * declared instance field must come back equal, and the reader must consume exactly what the
 * writer produced.
 */
package com.galdato.channel;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.hm$a;
import com.google.android.gms.internal.hm$b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    static void roundTrip(Parcelable in, Parcelable.Creator<?> creator) throws Exception {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Rewinds to the start, otherwise the creator would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        Object out = creator.createFromParcel(parcel);
        // No bytes left over shows that reader and writer agree on the count and order of values;
        // a reader that skipped a value would leave bytes behind.
        assertEquals(0, parcel.dataAvail());
        assertFields(in, out);
    }

    /** Feeds have no equals. */
    static void assertFields(Object in, Object out) throws Exception {
        // Only fields declared on the object's own class are compared; inherited ones are not.
        for (Field f : in.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            // Comparing the lists with equals would compare feeds by identity, so each pair of
            // elements is checked field by field through recursion.
            if (f.getName().equals("feeds")) {
                List feeds = (List) f.get(in);
                assertEquals(feeds.size(), ((List) f.get(out)).size());
                for (int i = 0; i < feeds.size(); i++) {
                    assertFields(feeds.get(i), ((List) f.get(out)).get(i));
                }
            } else if (!Modifier.isStatic(f.getModifiers())) {
                // Static fields such as CREATOR are skipped, and the field name serves as the
                // failure message.
                assertEquals(f.getName(), f.get(in), f.get(out));
            }
        }
    }

    @Test
    public void roundTrips() throws Exception {
        Account account = new Account("ann", "galdato");
        // The two-argument constructor is opened with setAccessible and called reflectively.
        Constructor<hm$a> a = hm$a.class.getDeclaredConstructor(int.class, Account.class);
        a.setAccessible(true);
        roundTrip(a.newInstance(3, account), hm$a.CREATOR);
        roundTrip(new hm$a(), hm$a.CREATOR);
        hm$b b = new hm$b();
        roundTrip(b, hm$b.CREATOR);
        // The same object is round-tripped empty first and then with both fields filled, so null
        // and non-null values are both covered.
        b.a = new Status(7, "late");
        b.b = Arrays.asList("feed", account);
        roundTrip(b, hm$b.CREATOR);
        // Every configured section is round-tripped, including its feeds through the recursive
        // comparison.
        for (Section section : ChannelActivity.settings.getSections()) {
            roundTrip(section, Section.CREATOR);
        }
    }
}
