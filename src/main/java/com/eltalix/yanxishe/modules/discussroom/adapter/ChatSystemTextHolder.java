/*
 * Binds a system notice to a chat list row. The constructor finds the row's tv_msg text view once,
 * and each later setData call writes the given string into it.
 */
package com.eltalix.yanxishe.modules.discussroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.livediscuss.R;

import app.data.DataSink;

public class ChatSystemTextHolder extends BaseViewHolder implements DataSink<String> {
    private TextView mTvMsg;
    Context	mContext;

    public ChatSystemTextHolder(View itemView, DiscussMsgsAdapter.MsgListener listener) {
        super(itemView);
        this.mContext = itemView.getContext();
        mTvMsg = itemView.findViewById(R.id.tv_msg);
        initView();
    }

    public void initView() {

    }

    @Override
    public void setData(String text) {
        mTvMsg.setText(text);
    }

}
