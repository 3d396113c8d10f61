/*
 * Shows short floating tips in a vertical list over the replay and removes them later. Callers run
 * setupList and initHandler first, then call showMsg or showTip. Each new tip first clears any
 * content tips, is wrapped in a TipModel, sorted into the tipModels list, and reported to the
 * adapter by its position. Tips with a positive duration are later removed by a delayed handler
 * message, which TipHandler passes back to removeTip. The flags bitmask records which one-shot
 * message types have been shown, and clearTips resets it along with the list.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.adapter.FloatLayerTipAdapter;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity.BaseTipItem;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity.MsgTipItem;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity.SeekToLastTipItem;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.model.TipModel;
import com.eltalix.yanxishe.tools.PictureInPictureManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.CollectionUtils;
import util.ContextUtils;
import viewinit.FloatMenuContract;

public class FloatLayerTipView extends RecyclerView implements FloatMenuContract {
    /**
     * Fade-in duration in milliseconds for inserted tips; setupList applies it to the item
     * animator, while remove, move and change run with zero duration.
     */
    private int addDuration = 200;
    private Context context;
    /**
     * Bitmask of TipModel type values already shown by showMsg; because those types are distinct
     * powers of two, each type owns a single bit.
     */
    private int flags = 0;

    private void addFlag(int i) {
        this.flags |= i;
    }

    // Posts a message that removes the tip after the given delay, or removes it right away.
    private void removeDelayed(final TipModel tipModel, long j) {
        if (tipModel == null) {
            return;
        }
        if (j > 0) {
            // Message code 100 is the only one TipHandler acts on. The handler is null until
            // initHandler runs, so initHandler must come before any tip with a positive duration.
            Message obtainMessage = this.handler.obtainMessage(100);
            obtainMessage.obj = tipModel;
            this.handler.sendMessageDelayed(obtainMessage, j);
            return;
        }
        removeTip(tipModel);
    }

    private boolean hasFlag(int i) {
        // True only if every bit of i is set; for a single type such as 8 it tests just that bit.
        return (this.flags & i) == i;
    }

    private void removeTip(final TipModel tipModel) {
        List<TipModel> tipModels = getTipModels();
        if (!CollectionUtils.isEmpty(tipModels)) {
            // The position is read before removal so that notifyItemRemoved gets the old index. A
            // tip that is already gone, for example dropped by showTip or clearTips before its
            // delayed message fired, gives -1 and no notification.
            int indexOf = tipModels.indexOf(tipModel);
            boolean remove = tipModels.remove(tipModel);
            if (indexOf != -1 && remove) {
                this.adapter.notifyItemRemoved(indexOf);
            }
        }
    }

    private void addTip(TipModel tipModel, long j) {
        List<TipModel> tipModels = getTipModels();
        tipModels.add(tipModel);
        // Higher priority first; equal priority sorted by newest creation time first.
        Collections.sort(tipModels, new Comparator<TipModel>() {
            @Override
            public int compare(TipModel tipModel, TipModel tipModel2) {
                if (tipModel.getPriority() == tipModel2.getPriority()) {
                    return (int) -(tipModel.getCreateTime() - tipModel2.getCreateTime());
                }
                return (int) -(tipModel.getPriority() - tipModel2.getPriority());
            }
        });
        // The position is looked up after sorting because the new tip can land anywhere; for
        // example, a type 32 tip (priority 100) goes to index 0, ahead of a type 1 tip (priority
        // 0).
        int indexOf = tipModels.indexOf(tipModel);
        this.adapter.notifyItemInserted(indexOf);
        // Type 32 tips are never scheduled for removal; other tips use the item's duration, which
        // is 3000 ms for a MsgTipItem.
        if (tipModel.isDelayRemove()) {
            removeDelayed(tipModel, j);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        PictureInPictureManager.dumpTasks();
        // 8 and 0 are View.GONE and View.VISIBLE: the tips are hidden while the context is in
        // picture-in-picture mode and shown again when it leaves that mode.
        if (PictureInPictureManager.isInPictureInPictureMode2(this.context)) {
            setVisibility(8);
        } else {
            setVisibility(0);
        }
    }

    @Override
    public void applyAttrs(Context context, AttributeSet attributeSet) {
        ContextUtils.applyAttrs(this, context, attributeSet);
    }

    @Override
    public void init(Context context) {
        ContextUtils.init(this, context);
    }

    public void initAttrs(Context context, AttributeSet attributeSet) {
        ContextUtils.initAttrs(this, context, attributeSet);
    }

    public static class TipHandler extends Handler {
        /**
         * A weak reference lets the view be collected while removal messages are still queued;
         * once the view is gone, those messages are ignored.
         */
        private WeakReference<FloatLayerTipView> viewRef;

        public TipHandler(FloatLayerTipView floatLayerTipView) {
            this.viewRef = new WeakReference<>(floatLayerTipView);
        }

        @Override
        public void handleMessage(Message message) {
            WeakReference<FloatLayerTipView> weakReference = this.viewRef;
            if (weakReference != null && weakReference.get() != null) {
                FloatLayerTipView floatLayerTipView = this.viewRef.get();
                if (message.what != 100) {
                    return;
                }
                floatLayerTipView.removeTip((TipModel) message.obj);
            }
        }
    }

    private class TipViewItemCallBack implements IBaseMultiCallBack {
        public void onSeekTo(SeekToLastTipItem seekToLastTipItem, int i) {
        }
    }

    private class SpaceItemDecoration extends ItemDecoration {
        private final int offset;

        public SpaceItemDecoration(int i) {
            this.offset = i;
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            // Every item gets a fixed top gap of offset pixels, which setupList sets to 20.
            rect.top = this.offset;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false means the list never consumes touches, so taps reach whatever lies
        // beneath it.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public FloatLayerTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private TipHandler handler;

    /**
     * Ordered list of the tips on screen, kept sorted by addTip; positions in this list are the
     * ones reported to the adapter.
     */
    private List<TipModel> tipModels = new ArrayList<>();

    public FloatLayerTipView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(context, attributeSet);
    }

    public FloatLayerTipView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttrs(context, attributeSet);
    }

    private FloatLayerTipAdapter adapter;

    @Override
    public void initHandler() {
        this.handler = new TipHandler(this);
    }

    public List<TipModel> getTipModels() {
        return this.tipModels;
    }

    public void clearTips() {
        // Resetting flags lets one-shot message types appear again after a clear; removal messages
        // already queued still fire but find nothing in removeTip.
        this.flags = 0;
        getTipModels().clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setupList(Context context2) {
        this.context = context2;
        // With reverseLayout set to true, position 0 is laid out at the bottom, so the first tip
        // in sort order sits lowest.
        setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, true));
        addItemDecoration(new SpaceItemDecoration(20));
        setItemAnimator(new FadeInLeftItemAnimator());
        suppressLayout(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        getItemAnimator().setAddDuration((long) this.addDuration);
        getItemAnimator().setRemoveDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setChangeDuration(0);
        FloatLayerTipAdapter floatLayerTipAdapter = new FloatLayerTipAdapter(new TipViewItemCallBack());
        this.adapter = floatLayerTipAdapter;
        setAdapter(floatLayerTipAdapter);
        // The adapter is given this view's tipModels list, and the notify calls elsewhere describe
        // changes made to that list; adapter stays null until this line runs.
        this.adapter.setNewData(this.tipModels);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Types other than FLOAT_TYPE_MSG are shown only once until the tips are cleared.
    public void showMsg(int i, String str) {
        // For example, showMsg(8, ...) shows once and sets bit 8, so a second showMsg(8, ...) does
        // nothing; showMsg(1, ...) shows every time and never sets a flag.
        if (i == 1 || !hasFlag(i)) {
            showTip(i, new MsgTipItem(str));
            if (i != 1) {
                addFlag(i);
            }
        }
    }

    public void showTip(int i, BaseTipItem baseTipItem) {
        List<TipModel> contentTips = TipModel.getContentTips(this.tipModels);
        if (!CollectionUtils.isEmpty(contentTips)) {
            // Only one content tip (type 128 and up) is kept: all existing ones are removed and
            // the whole list is rebound before the new tip is added.
            this.tipModels.removeAll(contentTips);
            this.adapter.notifyDataSetChanged();
        }
        TipModel tipModel = new TipModel(baseTipItem);
        tipModel.setType(i);
        // The item's own duration decides when the tip is removed.
        addTip(tipModel, baseTipItem.getTipsDuration());
    }

    @Override
    public void onReady() {
    }
}
