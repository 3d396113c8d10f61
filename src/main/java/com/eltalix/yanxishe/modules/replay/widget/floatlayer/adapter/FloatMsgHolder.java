/*
 * Holds one message tip row and puts the tip's title into its text view. The tv_msg view is looked
 * up once in the constructor, so setData only sets the text, which is empty when the title is
 * null.
 */
package com.eltalix.yanxishe.modules.replay.widget.floatlayer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.replay.widget.floatlayer.entity.MsgTipItem;

import app.data.DataSink;

public class FloatMsgHolder extends BaseViewHolder implements DataSink<MsgTipItem> {
    private TextView mTvMsg;

    public void initView() {
        this.mTvMsg = (TextView) getView(R.id.tv_msg);
    }

    public FloatMsgHolder(View view) {
        super(view);
        initView();
    }

    @Override
    public void setData(MsgTipItem msgTipItem) {
        this.mTvMsg.setText(msgTipItem.getTipTitle());
    }
}
