package dex.items;

import leo.android.cglib.dx.dex.file.ItemType;
import leo.android.cglib.dx.dex.file.i_2;

import output.AnnotatedOutput;

/**
 * Base class for items in a {@code .dex} file.
 */
public abstract class DexItem {

    /**
     * Gets the align of this item.
     *
     * @return the align
     */
    public abstract int getAlignment();

    /**
     * Gets the item type in question.
     *
     * @return the item type
     */
    public abstract ItemType getItemType();

    /**
     * Get the human string of the item type.
     *
     * @return the converted string
     */
    public final String getHumanName() {
        // Derived from getItemType, so subclasses only supply the type.
        return getItemType().toHuman();
    }

    /**
     * @param file the file in question
     * @param out  where to output to
     */
    public abstract void encode(i_2 file, AnnotatedOutput out);

    /**
     * @param file the file in question
     */
    public abstract void writeTo(i_2 file);

}
