/*
 * Binds one user text message into a row that holds two copies of the same bubble layout: a left
 * one for other senders and a right one for the user's own messages. The constructor resolves each
 * side's avatar, name, label and text views. setData then shows one side, hides the other and
 * fills the visible side through initUi. initView attaches click listeners to the avatars and
 * names once, at construction.
 */
package com.eltalix.yanxishe.modules.discussroomv2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;
import com.makeramen.roundedimageview.RoundedImageView;

import image.ImageLoader2;

import app.data.DataSink;

public class ChatTextHolder extends BaseViewHolder implements DataSink<UIUserTextMessage> {
    Context mContext;

    private ViewGroup        mLeftMsgLayout;
    private RoundedImageView mLeftIvUserAvatar;
    private TextView         mLeftTvUserName;
    private TextView         mLeftTvUserLable;
    private TextView         mLeftTvMsg;

    private ViewGroup        mRightMsgLayout;
    private RoundedImageView mRightIvUserAvatar;
    private TextView         mRightTvUserName;
    private TextView         mRightTvUserLable;
    private TextView         mRightTvMsg;

    private UIUserTextMessage mMessageText;

    public ChatTextHolder(View view, DiscussRoomV2MsgsAdapter.MsgListener listener) {
        super(view);
        mContext = view.getContext();

        // Both sides use the same child ids, so each lookup is scoped to its own container;
        // searching from the root view would return the same children for both sides.
        mLeftMsgLayout = view.findViewById(R.id.layout_msg_left);
        mLeftIvUserAvatar = (RoundedImageView) mLeftMsgLayout.findViewById(R.id.iv_user_avatar);
        mLeftTvUserName = (TextView) mLeftMsgLayout.findViewById(R.id.tv_user_name);
        mLeftTvUserLable = (TextView) mLeftMsgLayout.findViewById(R.id.tv_user_lable);
        mLeftTvMsg = (TextView) mLeftMsgLayout.findViewById(R.id.tv_msg);

        mRightMsgLayout = view.findViewById(R.id.layout_msg_right);
        mRightIvUserAvatar = (RoundedImageView) mRightMsgLayout.findViewById(R.id.iv_user_avatar);
        mRightTvUserName = (TextView) mRightMsgLayout.findViewById(R.id.tv_user_name);
        mRightTvUserLable = (TextView) mRightMsgLayout.findViewById(R.id.tv_user_lable);
        mRightTvMsg = (TextView) mRightMsgLayout.findViewById(R.id.tv_msg);

        initView();
    }

    /**
     * Shared by both sides. The avatar loads from the message's avatar address with the default
     * avatar as placeholder, the name and content are copied in, and the label view is always
     * hidden.
     */
    private void initUi(UIUserTextMessage textMessage, RoundedImageView ivUserAvatar, TextView tvUserName, TextView tvUserLable, TextView tvMsg) {
        ImageLoader2.loadImage(mContext, textMessage.getUser_avatar(), ivUserAvatar, R.mipmap.ic_default_avatar);
        tvUserName.setText(textMessage.getUser_name());
        tvMsg.setText(textMessage.getContent());

        //TODO(要区分label)
        tvUserLable.setVisibility(View.GONE);
    }

    public void initView() {
        // A single listener instance is shared by all four clickable views.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        mLeftIvUserAvatar.setOnClickListener(onClickListener);
        mLeftTvUserName.setOnClickListener(onClickListener);

        mRightIvUserAvatar.setOnClickListener(onClickListener);
        mRightTvUserName.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(UIUserTextMessage obj) {
        mMessageText = obj;
        // Holders are recycled, so both layouts get an explicit visibility on every bind. Without
        // this, a row reused from the other sender could show both bubbles at once.
        if(mMessageText.isMySendMsg()) {
            mLeftMsgLayout.setVisibility(View.GONE);
            mRightMsgLayout.setVisibility(View.VISIBLE);
            initUi(mMessageText, mRightIvUserAvatar, mRightTvUserName, mRightTvUserLable, mRightTvMsg);
        } else {
            mLeftMsgLayout.setVisibility(View.VISIBLE);
            mRightMsgLayout.setVisibility(View.GONE);
            initUi(mMessageText, mLeftIvUserAvatar, mLeftTvUserName, mLeftTvUserLable, mLeftTvMsg);
        }
    }
}
