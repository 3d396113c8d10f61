/*
 * Tip that carries a seekToMillis value, set by the constructor or the setter, and stays visible
 * for a fixed 6000 ms.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity;

public class SeekToLastTipItem extends BaseTipItem {
    private long seekToMillis;

    @Override
    public long getTipsDuration() {
        return 6000;
    }

    public long getSeekToMillis() {
        return this.seekToMillis;
    }

    public void setSeekToMillis(long j) {
        this.seekToMillis = j;
    }

    public SeekToLastTipItem(long j) {
        this.seekToMillis = j;
    }
}
