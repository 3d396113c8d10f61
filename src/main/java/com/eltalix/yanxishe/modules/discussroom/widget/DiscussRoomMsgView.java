/*
 * Transient message banner. showMessage puts an item's spannable text in a text view, makes the
 * banner visible and schedules it to hide after showTime milliseconds, 6000 by default. Hiding
 * goes through MsgHandler, a static Handler holding the view weakly, so a pending hide does not
 * keep the view alive. The constructors hand setup to ViewInitHelper, and initView creates the
 * handler and starts the banner hidden.
 */
package com.eltalix.yanxishe.modules.discussroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.livediscuss.R;

import java.lang.ref.WeakReference;

import app.discuss2.DiscussMessageItem;

import util.ContextUtils;
import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

public class DiscussRoomMsgView extends FrameLayout implements FloatMenuContract {

    private TextView messageText;
    /**
     * Delay in milliseconds before the banner hides; setShowTime ignores 0.
     */
    private long showTime = 6000;
    private MsgHandler handler;
    private Context context;

    public DiscussRoomMsgView(Context context) {
        super(context);
        init(context, this);
    }

    public DiscussRoomMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DiscussRoomMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, this);
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        // Created with no looper argument, so it uses this thread's looper, and hides run on the
        // thread that built the view.
        handler = new MsgHandler(this);

        // Starts hidden until the first message.
        this.setVisibility(View.GONE);
        messageText = findViewById(R.id.tv_msg);
    }

    @Override
    public void initData() {
        Object o = ContextUtils.findActivity(context);
        if (o instanceof AbsBaseActivity) {
        }
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttrs(this, context, attrs);
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_room_msg_view;
    }

    /**
     * Null items are ignored, and items without spannable content leave the banner unchanged.
     */
    public void showMessage(DiscussMessageItem model) {
        if (model == null) {
            return;
        }
        displayMessage(model);
    }

    private void displayMessage(DiscussMessageItem model) {
        if (model.getSpannableContent() != null) {
            messageText.setText(model.getSpannableContent());
            this.setVisibility(View.VISIBLE);
            // Each show cancels any pending hide and queues its own, so the view stays for
            // showTime after the latest message.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, showTime);
        }
    }

    private void hideView() {
        this.setVisibility(View.GONE);
    }

    /**
     * Zero is ignored; a negative value is stored, and the hide then fires without delay.
     */
    public void setShowTime(long showTime) {
        if (showTime == 0) {
            return;
        }
        this.showTime = showTime;
    }

    @Override
    public void inflateWithAttrs(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.inflateWithAttrs(this, context, attrs, group);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup group) {
        ViewInitHelper.inflateLayout(this, context, group);
    }

    public void init(Context context, ViewGroup group) {
        ViewInitHelper.init(this, context, group);
    }


    /**
     * Message what 2 means hide and is the only one acted on.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<DiscussRoomMsgView> viewRef;

        public MsgHandler(DiscussRoomMsgView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Returns null once the view has been garbage collected.
         */
        public DiscussRoomMsgView getView() {
            return (viewRef != null) ? viewRef.get() : null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiscussRoomMsgView view = this.getView();
            // Skips the hide if the view is gone.
            if (view == null) {
                return;
            }
            if (msg.what == 2) {
                view.hideView();
            }
        }
    }

}
