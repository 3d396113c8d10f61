package dex.items;

/**
 * {@code .dex} file item which is intended to be referred to by index.
 * <p>
 * 需要进行 index 的 item
 */
public abstract class IndexedItem extends DexItem {

    /**
     * index within the file
     */
    private int index;

    /**
     * -1 marks an unset index. getIndex throws until setIndex has run.
     */
    public IndexedItem() {
        index = -1;
    }

    /**
     * Gets the index of this item.
     *
     * @return {@code >= 0;} the index
     */
    public final int getIndex() {
        if (index < 0) {
            throw new RuntimeException("index not yet set");
        } else {
            return index;
        }
    }
    
    /**
     * Gets whether the index of this item has been set.
     *
     * @return {@code true} if the index is set, or {@code false} if it has yet to be set
     */
    public final boolean isIndexSet() {
        return (index >= 0);
    }

    /**
     * Gets the index of this item as a string.
     */
    public final String toRefString() {
        // Reads the field without the set check, so an unset item prints as [ffffffff].
        return "[" + Integer.toHexString(index) + "]";
    }

    /**
     * Sets the index of this item; it may only be set once.
     *
     * @param index the index
     */
    public final void setIndex(int index) {
        // Only -1 counts as unset here. A second call throws, even with the same value.
        if (this.index != -1) {
            throw new RuntimeException("index already set");
        }

        this.index = index;
    }

}
