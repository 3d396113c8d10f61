/*
 * RecyclerView showing one page of room anchors as a three-column grid with 8dp gaps. bindItems
 * builds a DiscussAnchorAdapter for the page's anchors, gives it the item size stored by
 * setItemSize, and installs a fresh GridLayoutManager and adapter. setItemSize has to come before
 * bindItems, because the size is only read when the adapter is built. Constructor setup goes
 * through the ContextUtils helpers.
 */
package com.eltalix.yanxishe.modules.discussroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.discussroom.adapter.DiscussAnchorAdapter;
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchorPagerItem;

import app.trtc.subcloud.AnchorClickListener;

import util.DensityHelper;

import util.ContextUtils;
import viewinit.FloatMenuContract;

public class DiscussRoomAnchorPagerView extends RecyclerView implements FloatMenuContract {
    /**
     * Context kept from initView for the layout manager built in bindItems.
     */
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public DiscussRoomAnchorPagerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscussRoomAnchorPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DiscussRoomAnchorPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @Override
    public void initView(Context context) {
        this.context = context;
        // Three columns here match the span count of the layout manager set in bindItems, so the
        // offsets line up with the grid.
        this.addItemDecoration(new DiscussGridDecorationSpace(3, DensityHelper.getInstance().dp2px(8), DensityHelper.getInstance().dp2px(8)));
    }
    /**
     * Each call replaces both the adapter and the layout manager, so rebinding builds the page
     * anew.
     */
    public void bindItems(RoomAnchorPagerItem anchorItem, AnchorClickListener listener) {
        DiscussAnchorAdapter anchorAdapter = new DiscussAnchorAdapter(anchorItem, anchorItem.getRoomAnchors(), listener);
        anchorAdapter.updateItemSize(itemWidth, itemHeight);
        DiscussRoomAnchorPagerView.this.setLayoutManager(new GridLayoutManager(context, 3));
        DiscussRoomAnchorPagerView.this.setAdapter(anchorAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        ContextUtils.initAttrs(this, context, attrs);
    }

    @Override
    public void initListener() {
    }

    /**
     * Used by the constructors that receive attributes; the one without attributes calls init
     * instead.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        ContextUtils.initWithAttrs(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        ContextUtils.init(this, context);
    }

    /**
     * Only stored here; the size takes effect at the next bindItems.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

}
