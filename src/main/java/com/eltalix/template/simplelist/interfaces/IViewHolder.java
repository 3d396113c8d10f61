package com.eltalix.template.simplelist.interfaces;

import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import listing.BaseListItem;

/**
 * Binds one list item to its holder.
 */
public interface IViewHolder<T extends BaseListItem, K extends AbsDataListVH<T>> {
    /**
     * @return true when the item is bound here; false lets the holder bind it with setData
     */
    boolean convert(K holder, T item);
}
