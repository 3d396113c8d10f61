/*
 * Wraps a tip item with its type and creation time, and sorts tip types into groups. The types are
 * distinct powers of two: 1 to 64 are function tips, and 128, 256 and 512 are content tips, which
 * FloatLayerTipView keeps to one at a time. Priority ranks types 32, 4 and 64 above all others,
 * and the static helpers search or filter lists of tips by these rules.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity.BaseTipItem;

import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;

public class TipModel extends AbsBaseMultiItemModel {
    public static final int CONTENT_FLOAT_TYPE_NEXT_COURSE = 512;
    public static final int CONTENT_FLOAT_TYPE_SCORE = 256;
    public static final int CONTENT_FLOAT_TYPE_TOPIC = 128;
    public static final int FLOAT_TYPE_MSG = 1;
    public static final int FLOAT_TYPE_MSG_LOCAL = 16;
    public static final int FLOAT_TYPE_MSG_MUTE = 8;
    public static final int FLOAT_TYPE_MSG_PROGRESS = 4;
    public static final int FLOAT_TYPE_MSG_TRANSPORT_CELLULAR = 2;
    public static final int FLOAT_TYPE_SEEK_TO_LAST = 64;
    public static final int FLOAT_TYPE_TRY_SEE = 32;
    private long createTime;
    private BaseTipItem mTipItem;

    private boolean isFunctionTip() {
        return getItemType() < 128;
    }

    @Override
    public IBaseMultiItemEntity getData(int i) {
        return this.mTipItem;
    }

    public long getPriority() {
        // Type 32 gives 100, type 4 gives 99, type 64 gives 98 and any other type gives 0, so
        // addTip places these three at the head of the list in that order.
        if (getItemType() == 32) {
            return 100;
        }
        if (getItemType() == 4) {
            return 99;
        }
        if (getItemType() == 64) {
            return 98;
        }
        return 0;
    }

    public boolean isContentTip() {
        return getItemType() >= 128;
    }

    public boolean isDelayRemove() {
        // Type 32 is never removed on a timer; a tip with no item or with a positive duration is
        // removed on a timer, and a zero or negative duration keeps the tip.
        if (this.type == 32) {
            return false;
        }
        BaseTipItem baseTipItem = this.mTipItem;
        if (baseTipItem == null || baseTipItem.getTipsDuration() > 0) {
            return true;
        }
        return false;
    }

    public static TipModel findTipByType(List<TipModel> list, int i) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Returns the first tip of exactly type i, or null when none matches or the list is empty.
        for (TipModel next : list) {
            if (next.type == i) {
                return next;
            }
        }
        return null;
    }

    public static List<TipModel> getContentTips(List<TipModel> list) {
        List<TipModel> arrayList = new ArrayList<>();
        // An empty list gives null rather than an empty list, so callers must check for both; a
        // non-empty list with no content tips gives an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (TipModel next : list) {
            if (next.isContentTip()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static boolean hasFunctionTip(List<TipModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        for (TipModel isFunctionTip : list) {
            if (isFunctionTip.isFunctionTip()) {
                return true;
            }
        }
        return false;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public TipModel(BaseTipItem baseTipItem) {
        this.mTipItem = baseTipItem;
        // Wall-clock time at creation; addTip uses it to put newer tips first among tips of equal
        // priority.
        this.createTime = System.currentTimeMillis();
    }
}
