/*
 * Base multi-type list adapter: each view type's holder comes from the subclass's
 * createCustomViewHolder, and when that returns null the library's default holder creation is used
 * instead. Both constructors start the superclass with null and then call initView, so initView
 * runs before any subclass field initializers. Binding hands an item's data for its own item type
 * only to holders that implement DataSink.
 */
package com.eltalix.template.multilist.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;

import app.data.DataSink;

public abstract class AbsBaseMultiAdapter<T extends AbsBaseMultiItemModel>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * Return null to fall back to the default holder for that view type.
     */
    protected abstract BaseViewHolder createCustomViewHolder(ViewGroup parent, int type, IBaseMultiCallBack callBack);

    protected abstract void initView();

    /**
     * Only holders that implement DataSink receive data; an item with null data for its type,
     * or bound to any other holder, is left unbound.
     */
    protected void convert(BaseViewHolder helper, T item) {
        if(helper instanceof DataSink && item.getData(item.getItemType()) != null) {
            ((DataSink) helper).setData(item.getData(item.getItemType()));
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = createCustomViewHolder(parent, viewType, callBack);

        if (holder == null) {
            return super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    public AbsBaseMultiAdapter(IBaseMultiCallBack callBack) {
        super(null);
        this.callBack = callBack;
        initView();
    }

    public AbsBaseMultiAdapter() {
        super(null);
        initView();
    }

    private IBaseMultiCallBack callBack = null;

}
