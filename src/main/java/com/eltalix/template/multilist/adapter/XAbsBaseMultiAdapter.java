/*
 * Same multi-type adapter scheme as the plain base adapter, built on XBaseMultiItemQuickAdapter:
 * subclasses build holders per view type, a null result falls back to the superclass, and items
 * are bound only into DataSink holders. The callback given to the constructor reaches every custom
 * holder; with the no-argument constructor it stays null. initView is called at the end of both
 * constructors.
 */
package com.eltalix.template.multilist.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.template.simplelist.adapter.XBaseMultiItemQuickAdapter;

import app.data.DataSink;

public abstract class XAbsBaseMultiAdapter<T extends AbsBaseMultiItemModel>
        extends XBaseMultiItemQuickAdapter<T, BaseViewHolder> {

    protected abstract BaseViewHolder createCustomViewHolder(ViewGroup parent, int type, IBaseMultiCallBack callBack);

    protected abstract void initView();

    /**
     * Only holders that implement DataSink receive data; null data for the item's type, or any
     * other holder, skips binding.
     */
    protected void convert(BaseViewHolder helper, T item) {
        if(helper instanceof DataSink && item.getData(item.getItemType()) != null) {
            ((DataSink) helper).setData(item.getData(item.getItemType()));
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // callBack is null here when the no-argument constructor was used.
        BaseViewHolder holder = createCustomViewHolder(parent, viewType, callBack);

        if (holder == null) {
            return super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }


    public XAbsBaseMultiAdapter(IBaseMultiCallBack callBack) {
        super(null);
        this.callBack = callBack;
        initView();
    }

    public XAbsBaseMultiAdapter() {
        super(null);
        initView();
    }

    private IBaseMultiCallBack callBack = null;

}
