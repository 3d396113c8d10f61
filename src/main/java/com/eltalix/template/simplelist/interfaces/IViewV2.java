package com.eltalix.template.simplelist.interfaces;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.LoadMoreView;

import header.ViewHeader;
import listing.BaseListItem;

/**
 * The page side of the second list templates: titles, header, colours and the load-more footer.
 */
public interface IViewV2<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> {
    RecyclerView.ItemDecoration getItemDecoration();

    @LayoutRes
    int getItemLayoutResId();

    boolean isNeedLoadMore();

    /**
     * @return what an empty first page shows, or null for the default
     */
    ErrorData getErrorData();

    String getPageTitle();

    String getPageMinTitle();

    /**
     * @return the header above the list, or null for none
     */
    ViewHeader getViewHeader();

    /**
     * @return a background colour, or 0 to keep the layout's
     */
    int getBackgroundColor();

    /**
     * @return the navigation icon, or 0 or less for the default close icon
     */
    @DrawableRes
    int getCloseIconReses();

    /**
     * @return the load-more footer, or null for the default one
     */
    LoadMoreView getLoadingMoreView();

    /**
     * Called with the first page, before the list shows it.
     */
    void onDataInitSuccess(E data);

    /**
     * Called with every later page, before the list appends it.
     */
    void onDataLoadMoreSuccess(E data);
}
