package dex.items;

import leo.android.cglib.dx.dex.file.i_2;

import output.AnnotatedOutput;
import numeric.NumericLike;

/**
 * Base class for items with an alignment.
 * <p>
 * 需要进行写 item
 */
public abstract class PositionedItem implements NumericLike {

    /**
     * required alignment
     */
    private final int alignment;

    /**
     * Constructs an instance.
     *
     * @param alignment the alignment
     */
    public PositionedItem(int alignment) {
        // Fixed at construction. getAlignment is final, so subclasses cannot report another value.
        this.alignment = alignment;
    }

    /**
     * Gets the alignment.
     *
     * @return the alignment
     */
    public final int getAlignment() {
        return alignment;
    }

    /**
     * Writes this instance.
     *
     * @param file   the file where this instance is located
     * @param out    where to write to
     * @param cursor output position for this instance
     * @param index  index of this instance in its containing section
     * @return the output cursor
     */
    public abstract int write(i_2 file,
                              AnnotatedOutput out, int cursor, int index);
}
