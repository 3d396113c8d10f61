package com.eltalix.template.multilist.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * One row of a multi-type list: its view type and the data its holder gets for that type.
 */
public abstract class AbsBaseMultiItemModel implements MultiItemEntity {
    protected int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * @return the data for the holder of this view type, or null to leave the row unbound
     */
    public abstract IBaseMultiItemEntity getData(int type);
}
