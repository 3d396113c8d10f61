package com.eltalix.template.simplelist.interfaces;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import listing.BaseListItem;

/**
 * The page side of the first list template.
 */
public interface IView<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> {
    RecyclerView.ItemDecoration getItemDecoration();

    @LayoutRes
    int getItemLayoutResId();

    boolean isNeedLoadMore();

    /**
     * @return true when the page handled the failure itself
     */
    boolean onPageNoLoadFail(int pageNo, Throwable error);

    boolean onPageNoLoadSuccess(int pageNo, E response);

    /**
     * @return true when the page handled an empty page itself
     */
    boolean handleEmptyPage(int pageNo, E response);

    /**
     * @return what an empty first page shows, or null for the default
     */
    ErrorData getErrorData();
}
