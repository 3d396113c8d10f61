package com.eltalix.template.multilist.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.entity.ErrorData;

/**
 * The list look a multi-type list page chooses.
 */
public interface IBaseRecyclerView {
    /**
     * @return the divider, or null for none
     */
    RecyclerView.ItemDecoration getItemDecoration();

    /**
     * @return what an empty or failed first page shows; null falls back to getErrorView
     */
    ErrorData getErrorData();

    /**
     * @param isLoadError true for a failed request, false for an empty result
     * @return the view to show instead of the list, or null for none
     */
    View getErrorView(boolean isLoadError);
}
