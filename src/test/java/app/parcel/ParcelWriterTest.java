package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

    @Test
    public void writesSizedFieldsAndFindsThemAgainInDecimalStringOrder() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        writer.openField(10);
        parcel.writeInt(100);
        writer.openField(2);
        ParcelWriterBase nested = writer.copy();
        nested.openField(1);
        parcel.writeString("inner");
        nested.closeField();
        writer.openField(9);
        parcel.writeInt(900);
        writer.closeField();

        // Each header holds the field's whole size, header included, then its id.
        parcel.setDataPosition(0);
        assertEquals(12, parcel.readInt());
        assertEquals(10, parcel.readInt());

        parcel.setDataPosition(0);
        ParcelWriter reader = new ParcelWriter(parcel);
        assertTrue(reader.hasField(10));
        assertEquals(100, parcel.readInt());
        // "3" sorts after "2" and before "9": not there, and the search stops at field 9.
        assertTrue(reader.hasField(2));
        ParcelWriterBase inner = reader.copy();
        assertTrue(inner.hasField(1));
        assertEquals("inner", parcel.readString());
        assertFalse(reader.hasField(3));
        assertTrue(reader.hasField(9));
        assertEquals(900, parcel.readInt());
        // 10 sorts before 9, so once past 9 it can't be found again.
        assertFalse(reader.hasField(10));
        parcel.recycle();
    }
}
