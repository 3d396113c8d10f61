/*
 * View holder for a system message row; setData puts the given string into its single text view.
 */
package com.eltalix.yanxishe.modules.discussroomv2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.livediscuss.R;

import app.data.DataSink;

public class ChatSystemTextHolder extends BaseViewHolder implements DataSink<String> {
    Context mContext;
    private TextView mTvMsg;

    public ChatSystemTextHolder(View view, DiscussRoomV2MsgsAdapter.MsgListener listener) {
        super(view);
        mContext = view.getContext();

        // The tv_msg lookup happens once here, so the inflated layout must contain that id before
        // setData is ever called.
        mTvMsg = view.findViewById(R.id.tv_msg);

        initView();
    }


    public void initView() {

    }

    @Override
    public void setData(String obj) {
        mTvMsg.setText(obj);
    }
}
