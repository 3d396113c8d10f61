/*
 * Builds the view holders for the floating tip list from TipModel items. Each of the message types
 * 1, 2, 4, 8 and 16 gets a FloatMsgHolder inflated from the same message layout, and other types
 * get no holder here. DiffCallback compares TipModel entries by identity alone.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.model.TipModel;

public class FloatLayerTipAdapter extends AbsBaseMultiAdapter<TipModel> {
    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int i, IBaseMultiCallBack iBaseMultiCallBack) {
        // Any type outside the five message types returns null.
        if (i != 1 && i != 2 && i != 4 && i != 8 && i != 16) {
            return null;
        }
        return new FloatMsgHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.replay_float_layer_msg_item, viewGroup, false));
    }

    @Override
    protected void initView() {
        // Only type 1 is registered with a layout here; the other message types are still built by
        // createCustomViewHolder.
        addItemType(1, R.layout.replay_float_layer_msg_item);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
    }

    public FloatLayerTipAdapter(IBaseMultiCallBack iBaseMultiCallBack) {
        super(iBaseMultiCallBack);
    }

    public static class DiffCallback extends BaseQuickDiffCallback<TipModel> {
        @Override
        protected boolean areItemsTheSame(@NonNull TipModel tipModel, @NonNull TipModel tipModel2) {
            // Two entries match only when they are the same object, so two tips with equal text
            // stay separate items.
            return tipModel == tipModel2;
        }

        @Override
        protected boolean areContentsTheSame(@NonNull TipModel tipModel, @NonNull TipModel tipModel2) {
            // Contents always compare equal, so a matched item is never treated as changed.
            return true;
        }

        protected DiffCallback() {
            super(null);
        }
    }
}
