package com.eltalix.template.multilist.interfaces;

import java.util.List;

/**
 * The steps of a multi-type list's refresh and load-more requests that a page can hook into.
 */
public interface IBaseListNetResult<T, E> {
    /**
     * @return false to keep the list as it is after a successful refresh
     */
    boolean resetAdapterData(E data);

    /**
     * @param data the response, or null when the refresh failed
     * @return rows shown when a refresh brings no rows, or null for the error view
     */
    List<T> buildDefaultRefreshItemData(E data);

    void onRefreshSuccess(E data);

    void onRefreshEmptyList();

    void onRefreshFail(Throwable error);

    void onListComplete();

    void onLoadSuccess(E data);

    void onLoadFail();
}
