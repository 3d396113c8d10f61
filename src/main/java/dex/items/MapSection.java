/*
 * Models the dex map_list section as holding exactly one n_2 item, given index 0 in the
 * constructor. Because that list is fixed and immutable from the start, process has nothing to do
 * and getItems always returns that single item.
 */
package dex.items;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import leo.android.cglib.dx.dex.file.i_2;
import leo.android.cglib.dx.dex.file.n_2;

/**
 * The {@code map_list} section of a {@code .dex} file.
 */
public final class MapSection extends DexSection {
    private final List<n_2> sections;

    public MapSection(i_2 file) {
        super(null, file, 4);

        n_2 item = new n_2();
        item.setIndex(0);
        sections = Collections.singletonList(item);
    }

    @Override
    protected void process() {
        // No-op
    }

    @Override
    public Collection<? extends DexItem> getItems() {
        return sections;
    }

}
