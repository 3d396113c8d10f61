/*
 * Renders one user text message as a chat row with two mirrored halves: a left layout for messages
 * from others and a right layout for the current user's messages. The constructor looks up each
 * half's avatar, name, label and text views by id inside that half's container, because both
 * halves use the same child ids. setData records the message, shows exactly one half based on
 * isMySendMsg, and fills that half through initUi.
 */
package com.eltalix.yanxishe.modules.discussroom.adapter;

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

public class ChatTextHolder extends BaseViewHolder implements DataSink<UIUserTextMessage>{
    private ViewGroup mLeftMsgLayout;
    private RoundedImageView mLeftIvUserAvatar;
    private TextView mLeftTvUserName;
    private TextView mLeftTvUserLable;
    private TextView mLeftTvMsg;

    private ViewGroup mRightMsgLayout;
    private RoundedImageView mRightIvUserAvatar;
    private TextView mRightTvUserName;
    private TextView mRightTvUserLable;
    private TextView mRightTvMsg;
    private UIUserTextMessage mMessageText;

    Context	mContext;

    /**
     * The view lookups must run before initView, which attaches listeners to the fields they fill.
     * The listener parameter is not stored.
     */
    public ChatTextHolder(View itemView, DiscussMsgsAdapter.MsgListener listener) {
        super(itemView);
        this.mContext = itemView.getContext();
        mLeftMsgLayout = itemView.findViewById(R.id.layout_msg_left);
        // Each lookup is scoped to mLeftMsgLayout rather than itemView, because searching itemView
        // for a shared id such as iv_user_avatar would return the first match from either half.
        mLeftIvUserAvatar = mLeftMsgLayout.findViewById(R.id.iv_user_avatar);
        mLeftTvUserName = mLeftMsgLayout.findViewById(R.id.tv_user_name);
        mLeftTvUserLable = mLeftMsgLayout.findViewById(R.id.tv_user_lable);
        mLeftTvMsg = mLeftMsgLayout.findViewById(R.id.tv_msg);

        mRightMsgLayout = itemView.findViewById(R.id.layout_msg_right);
        mRightIvUserAvatar = mRightMsgLayout.findViewById(R.id.iv_user_avatar);
        mRightTvUserName = mRightMsgLayout.findViewById(R.id.tv_user_name);
        mRightTvUserLable = mRightMsgLayout.findViewById(R.id.tv_user_lable);
        mRightTvMsg = mRightMsgLayout.findViewById(R.id.tv_msg);

        initView();

    }

    /**
     * Fills whichever half it is given, so left and right use identical binding logic. The label
     * view is hidden on every bind, whatever the message holds. R.mipmap.ic_default_avatar is
     * passed to ImageLoader2 together with the avatar URL.
     */
    private void initUi(UIUserTextMessage message, RoundedImageView avatarIv, TextView nameTv, TextView lableTv, TextView contentTv) {
        ImageLoader2.load(mContext, message.getUser_avatar(), avatarIv, R.mipmap.ic_default_avatar);
        nameTv.setText(message.getUser_name());
        contentTv.setText(message.getContent());
        lableTv.setVisibility(View.GONE);
    }

    public void initView() {
        // One listener instance is shared by all four avatar and name views on both halves.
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
    public void setData(UIUserTextMessage message) {
        mMessageText = message;
        // Both halves get an explicit visibility on every call. A reused holder may still show the
        // other side from its previous message, so setting only one half could leave both visible.
        if (mMessageText.isMySendMsg()) {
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
