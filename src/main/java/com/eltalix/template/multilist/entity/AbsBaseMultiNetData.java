package com.eltalix.template.multilist.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * One page of a multi-type list's data.
 */
public abstract class AbsBaseMultiNetData extends BaseNetData {

    /**
     * @return whether this page has any rows
     */
    public abstract boolean isListNotEmpty();
}
