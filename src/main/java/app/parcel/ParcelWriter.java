/*
 * Writes and scans a Parcel as a run of fields, each starting with an int size and then an int id.
 * openField reserves that header with a zero size, and closeField goes back and patches in the
 * real size once the body has been written. hasField reads headers forward from position, and
 * position, currentTag and the parcel's own data position are shared between calls. lastKey and
 * offsets track the one field currently open, and copy builds a nested writer on the same Parcel
 * that shares the base class's reflection maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.util.StringUtils;

import java.lang.reflect.Method;

public class ParcelWriter
extends ParcelWriterBase {
    /**
     * The parcel is shared with any writer made by copy, so its data position is moved by every
     * writer that uses it.
     */
    public final Parcel parcel;
    /**
     * Recorded so that copy can tell whether hasField has moved position yet.
     */
    public final int startPosition;
    /**
     * Exclusive upper bound for hasField; headers at or past this offset are never read.
     */
    public final int endPosition;
    /**
     * Each copy adds two spaces to this, so nesting depth shows as indentation.
     */
    public final String prefix;
    /**
     * Maps a field id to the parcel offset of its size header, which closeField overwrites later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * -1 means no field has been opened, so closeField does nothing.
     */
    public int lastKey = -1;
    /**
     * Read cursor for hasField, always pointing at the next header to read.
     */
    public int position = 0;
    /**
     * Id of the last header hasField read; -1 before any header has been read.
     */
    public int currentTag = -1;

    /**
     * Scans from the parcel's current data position to its data size, with no indent and empty
     * lookup maps.
     */
    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> writeMethods, ArrayMap<String, Method> readMethods, ArrayMap<String, Class> classes) {
        super(writeMethods, readMethods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    // Walks the length-prefixed fields from the current position until the requested id is reached.
    @Override
    public boolean hasField(int fieldId) {
        while (this.position < this.endPosition) {
            if (this.currentTag == fieldId) {
                return true;
            }
            if (String.valueOf(this.currentTag).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Seeks first because openField, closeField or another writer may have moved the
            // parcel's data position since the last read.
            this.parcel.setDataPosition(this.position);
            int fieldSize = this.parcel.readInt();
            this.currentTag = this.parcel.readInt();
            // The stored size counts from the start of the header, so adding it lands on the next
            // header. A field at 100 with size 12 puts the next header at 112.
            this.position += fieldSize;
        }
        boolean found = this.currentTag == fieldId;
        return found;
    }

    @Override
    public void openField(int fieldId) {
        // Patches the field opened before this one, so a caller only has to call closeField after
        // the last field.
        this.closeField();
        this.lastKey = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Placeholder size, overwritten by closeField; the id follows, so the body starts 8 bytes
        // after the recorded offset.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    // Writes the size of the last opened field back into its header.
    @Override
    public void closeField() {
        if (this.lastKey >= 0) {
            // The stored size includes the 8-byte header. A field opened at 100 with one int in
            // its body closes at 112 and records 12.
            int fieldStart = this.offsets.get(this.lastKey);
            int currentPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(currentPosition - fieldStart);
            // Restores the write position so the next openField or body write continues after this
            // field and not inside the header.
            this.parcel.setDataPosition(currentPosition);
        }
    }

    @Override
    public ParcelWriterBase copy() {
        // The child starts writing at the parcel's current position. If hasField has not moved
        // position, the child keeps this writer's end bound; otherwise the bound is the point
        // where the scan stopped.
        return new ParcelWriter(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, StringUtils.appendTwoStrings(new StringBuilder(), this.prefix, "  "), this.writeMethods, this.readMethods, this.classes);
    }
}
