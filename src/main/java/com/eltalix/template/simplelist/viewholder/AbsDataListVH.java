package com.eltalix.template.simplelist.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder of one list template row. Subclasses find their views in initView (called from their own
 * constructor) and bind an item in setData.
 */
public abstract class AbsDataListVH<T> extends BaseViewHolder {

    public AbsDataListVH(View view) {
        super(view);
    }

    public abstract void initView();

    public abstract void setData(T data);
}
