package com.eltalix.template.simplelist.entity;

/**
 * A page of the collapsing-header list: the first page also carries the header image and title.
 */
public abstract class BaseNetListCollapableData<T> extends BaseNetListData<T> {

    public abstract String getUrl();

    public abstract String getTitle();
}
