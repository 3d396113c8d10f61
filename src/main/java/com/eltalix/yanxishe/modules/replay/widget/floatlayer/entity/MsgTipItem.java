/*
 * Plain text tip whose title is the given message and which stays visible for
 * DEFAULT_TIPS_DURATION, 3000 ms.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity;

public class MsgTipItem extends BaseTipItem {
    @Override
    public long getTipsDuration() {
        return this.DEFAULT_TIPS_DURATION;
    }

    public MsgTipItem(String str) {
        this.tipTitle = str;
    }
}
