/*
 * Wraps one array constant as a dex encoded-array item. prepareEncoding encodes the array once,
 * caches the bytes and records their length as the write size. writeBody later emits those cached
 * bytes, unless the output is annotating, in which case it encodes the array again with
 * annotations. Ordering and hashing both follow the array constant, so items with equal arrays
 * compare and hash alike.
 */
package dex.items;

import java.util.Objects;

import constant.ArrayConstant;
import leo.android.cglib.dx.dex.file.ItemType;
import leo.android.cglib.dx.dex.file.i_2;
import leo.android.cglib.dx.dex.file.x_2;
import output.AnnotatedOutput;
import output.ByteArrayOutput;

/**
 * Item of type {@link ItemType#TYPE_ENCODED_ARRAY_ITEM}, holding an array.
 */
public final class EncodedArrayItem extends SortableDexItem {

    /**
     * {@code non-null;} the array itself
     */
    private final ArrayConstant array;

    /**
     * encoded bytes of the array, set in {@link #prepareEncoding}
     */
    private byte[] encoded;

    /**
     * Constructs an instance.
     *
     * @param array {@code non-null;} the contents of the array
     */
    public EncodedArrayItem(ArrayConstant array) {
        super(1, -1);

        Objects.requireNonNull(array, "array == null");
        this.array = array;
        // encoded stays null until prepareEncoding runs, so the non-annotating branch of writeBody
        // must not be reached before then.
        this.encoded = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int compareItem(SortableDexItem other) {
        // The argument must be another EncodedArrayItem or the cast throws ClassCastException; the
        // resulting order is that of the array constants.
        EncodedArrayItem arrayItem = (EncodedArrayItem) other;
        return array.compareTo(arrayItem.array);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(i_2 file) {
        x_2.b(file, array);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ItemType getItemType() {
        return ItemType.TYPE_ENCODED_ARRAY_ITEM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return array.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toHuman() {
        return array.toHuman();
    }

    @Override
    protected void prepareEncoding(Section section, int index) {
        ByteArrayOutput buffer = new ByteArrayOutput();
        new x_2(section.getFile(), buffer).f(array, false);
        // The cached bytes are reused by plain writes, and their count, for example 12 for a
        // 12-byte encoding, becomes the item's write size.
        encoded = buffer.toByteArray();
        setWriteSize(encoded.length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeBody(i_2 file, AnnotatedOutput out) {
        // Annotated output encodes the array again instead of using the cache, so both paths must
        // produce the same bytes for the recorded write size to hold.
        if (out.annotates()) {
            out.annotate(0, offsetString() + " encoded array");
            x_2 ev = new x_2(file, out);
            ev.f(array, true);
        } else {
            out.write(encoded);
        }
    }

}
