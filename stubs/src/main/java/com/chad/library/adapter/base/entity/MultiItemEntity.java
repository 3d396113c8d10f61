/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library), whose 2.x
 * line no registry serves: an item of a BaseMultiItemQuickAdapter, which picks its layout by the
 * item's type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
