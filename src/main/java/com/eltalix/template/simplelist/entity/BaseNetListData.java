package com.eltalix.template.simplelist.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * One page of a list template's data.
 */
public abstract class BaseNetListData<T> extends BaseNetData {

    /**
     * @return the items of this page; null or empty for none
     */
    public abstract List<T> getList();
}
