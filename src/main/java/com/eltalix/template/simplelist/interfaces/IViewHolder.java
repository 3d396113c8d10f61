package com.eltalix.template.simplelist.interfaces;

import android.view.View;

import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import listing.BaseListItem;

/**
 * Binds one list item to its holder, and handles a tap on it.
 */
public interface IViewHolder<T extends BaseListItem, K extends AbsDataListVH<T>> {
    /**
     * @return true when the item is bound here; false lets the holder bind it with setData
     */
    boolean convert(K holder, T item);

    void onListItemClick(int position, View view, T item);
}
