/*
 * Sets the contract for numbered parcel fields: openField and closeField bracket one, hasField
 * seeks one while reading, and copy serves a nested field. The constructor keeps the three maps by
 * reference, so writers built from them share one set of lookups.
 */
package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of ParcelWriter: holds the lookup maps shared by a writer and its copies.
 */
public abstract class ParcelWriterBase {
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Class> classes;

    public ParcelWriterBase(ArrayMap<String, Method> writeMethods, ArrayMap<String, Method> readMethods, ArrayMap<String, Class> classes) {
        this.writeMethods = writeMethods;
        this.readMethods = readMethods;
        this.classes = classes;
    }

    public abstract boolean hasField(int fieldId);

    public abstract void openField(int fieldId);

    public abstract void closeField();

    public abstract ParcelWriterBase copy();
}
