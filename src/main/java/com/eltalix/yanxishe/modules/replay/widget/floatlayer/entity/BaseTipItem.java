/*
 * Common base for tip contents: a title that reads as an empty string when null, and a display
 * duration in milliseconds that each subclass supplies and FloatLayerTipView uses as the removal
 * delay.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public abstract class BaseTipItem implements IBaseMultiItemEntity {
    protected long DEFAULT_CONTENT_TIPS_DURATION = 20000;
    protected long DEFAULT_TIPS_DURATION = 3000;
    protected String tipTitle;

    public String getTipTitle() {
        String str = this.tipTitle;
        return str == null ? "" : str;
    }

    public abstract long getTipsDuration();

    public void setTipTitle(String str) {
        this.tipTitle = str;
    }
}
