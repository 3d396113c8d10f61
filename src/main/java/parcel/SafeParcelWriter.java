/*
 * Writes fields into a Parcel in a tagged layout, where each field starts with a header int
 * holding its id in the low 16 bits and its byte length in the high 16. When the length is 0xFFFF
 * or more, or not known in advance, the high half is 0xFFFF and a separate length int follows.
 * Fixed-size values write a complete header directly, while variable-size values write a
 * placeholder length, write the body, then seek back and patch in the real size. A whole object is
 * framed the same way: call beginHeader, write its fields, then call finishHeader with the
 * returned offset.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {

    /**
     * Returns the offset just after the size placeholder; it must be passed to finishHeader once
     * all fields are written.
     */
    public static int beginHeader(Parcel out) {
        return writeHeaderStart(out, 20293);
    }

    public static void finishHeader(Parcel out, int startOffset) {
        patchSize(out, startOffset);
    }

    public static void writeBoolean(Parcel parcel, int header, boolean value) {
        writeHeader(parcel, header, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int header, Bundle bundle, boolean ignoreNull) {
        // For null, ignoreNull true writes a header with length 0, so the field is present but
        // empty; false writes nothing and leaves the field out. The other nullable writers below
        // follow the same rule.
        if (bundle == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        parcel.writeBundle(bundle);
        patchSize(parcel, pos);
    }

    public static void writeFloat(Parcel parcel, int header, float value) {
        writeHeader(parcel, header, 4);
        parcel.writeFloat(value);
    }

    public static void writeBinder(Parcel parcel, int header, IBinder binder, boolean ignoreNull) {
        if (binder == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        parcel.writeStrongBinder(binder);
        patchSize(parcel, pos);
    }

    public static void writeInt(Parcel parcel, int header, int value) {
        writeHeader(parcel, header, 4);
        parcel.writeInt(value);
    }

    public static void writeIntegerObject(Parcel parcel, int header, Integer value, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        writeHeader(parcel, header, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int header, long value) {
        writeHeader(parcel, header, 8);
        parcel.writeLong(value);
    }

    public static void writeParcel(Parcel parcel, int header, Parcel value, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        // Copies the whole of value, from offset 0 to its dataSize, whatever value's current
        // position is.
        parcel.appendFrom(value, 0, value.dataSize());
        patchSize(parcel, pos);
    }

    public static void writeParcelable(Parcel parcel, int header, Parcelable value, int parcelFlags, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        value.writeToParcel(parcel, parcelFlags);
        patchSize(parcel, pos);
    }

    public static void writeString(Parcel parcel, int header, String value, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        parcel.writeString(value);
        patchSize(parcel, pos);
    }

    public static void writeStringArray(Parcel parcel, int header, String[] value, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        parcel.writeStringArray(value);
        patchSize(parcel, pos);
    }

    public static void writeStringList(Parcel parcel, int header, List<String> value, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        parcel.writeStringList(value);
        patchSize(parcel, pos);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int header, T[] value, int parcelFlags, boolean ignoreNull) {
        if (value == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        int length = value.length;
        // Layout: the element count, then for each element either a single 0 for null or a
        // length-prefixed body.
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            T item = value[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableBody(parcel, item, parcelFlags);
            }
        }
        patchSize(parcel, pos);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int header, List<T> list, boolean ignoreNull) {
        if (list == null) {
            if (ignoreNull) {
                writeHeader(parcel, header, 0);
            }
            return;
        }
        int pos = writeHeaderStart(parcel, header);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            T item = list.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                // List items use flags 0, unlike writeParcelableArray, which passes parcelFlags.
                writeParcelableBody(parcel, item, 0);
            }
        }
        patchSize(parcel, pos);
    }

    private static int writeHeaderStart(Parcel parcel, int header) {
        // A high half of 0xFFFF marks a length in the next int; the 0 written next is a
        // placeholder for patchSize.
        parcel.writeInt(0xFFFF0000 | header);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static <T extends Parcelable> void writeParcelableBody(Parcel parcel, T value, int parcelFlags) {
        int startPos = parcel.dataPosition();
        // The 1 is a placeholder, overwritten below with the body's byte length measured from
        // after this int.
        parcel.writeInt(1);
        int dataPos = parcel.dataPosition();
        value.writeToParcel(parcel, parcelFlags);
        int endPos = parcel.dataPosition();
        parcel.setDataPosition(startPos);
        // Example: startPos 100 and a body written from 104 to 132, so 28 is written at 100 and
        // the position returns to 132.
        parcel.writeInt(endPos - dataPos);
        parcel.setDataPosition(endPos);
    }

    private static void patchSize(Parcel parcel, int startPos) {
        int endPos = parcel.dataPosition();
        // startPos is the offset after the placeholder, so the placeholder sits 4 bytes earlier.
        // Example: startPos 8 and a body ending at 20 writes 12 there.
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(endPos - startPos);
        parcel.setDataPosition(endPos);
    }

    private static void writeHeader(Parcel parcel, int header, int length) {
        // Short lengths pack into one int: header 3 with length 4 gives 0x00040003. header must
        // fit in 16 bits, or its high bits mix with the length.
        if (length >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | header);
            parcel.writeInt(length);
        } else {
            parcel.writeInt(header | (length << 16));
        }
    }
}
