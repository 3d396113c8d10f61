package com.eltalix.template.dialog.itemlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bottom dialog listing items to pick from, with a cancel row under them. Picking an item or
 * cancelling (the cancel row, back or a tap outside) closes it.
 */
public abstract class AbsItemsListDialogFragment2 extends AbsBaseDialogFragment {
    /**
     * The data the items were made from.
     */
    protected final Serializable mData;
    private final ArrayList<ItemData> mItems;
    private final String mCancelText;
    private LinearLayout mItemsLayout;
    private TextView mCancelView;

    public AbsItemsListDialogFragment2(Serializable data, ArrayList<ItemData> items, String cancelText) {
        mData = data;
        mItems = items == null ? new ArrayList<>() : items;
        mCancelText = cancelText;
    }

    @StyleRes
    protected abstract int getThemeStyle();

    protected abstract void onItemClick(ItemData data, int position);

    protected abstract void onDialogCancel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getThemeStyle());
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_dialog_items_list, container, false);
    }

    @Override
    protected void initView(View view) {
        mItemsLayout = view.findViewById(R.id.ll_items);
        mCancelView = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindData() {
        LayoutInflater inflater = LayoutInflater.from(mItemsLayout.getContext());
        for (int i = 0; i < mItems.size(); i++) {
            ItemData item = mItems.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.template_item_items_list, mItemsLayout, false);
            row.setText(item == null ? "" : item.getText());
            int position = i;
            row.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                onItemClick(item, position);
            });
            mItemsLayout.addView(row);
        }
        if (TextUtils.isEmpty(mCancelText)) {
            mCancelView.setVisibility(View.GONE);
        } else {
            mCancelView.setText(mCancelText);
        }
    }

    @Override
    protected void bindListener() {
        mCancelView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onDialogCancel();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onDialogCancel();
    }
}
