package com.eltalix.template.simplelist.interfaces;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.simplelist.entity.BaseNetListData;

import io.reactivex.Flowable;

import listing.BaseListItem;

/**
 * Gives the request for one page of a list. Pages count from 0.
 */
public interface IDataObservableProvider<T extends BaseListItem, E extends BaseNetListData<T>> {
    Flowable<HttpResult<E>> provideDataObservable(int pageNo);
}
