/*
 * Transient banner that shows one message's display text and hides itself after a delay. initViews
 * creates the MessageHandler and starts the view GONE. showMessage sets the text, makes the view
 * visible and queues a hide on the handler. A newer message cancels the pending hide and queues
 * its own, so the banner stays up for showTime after the latest message. The handler refers to the
 * view only weakly.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.livediscuss.R;

import java.lang.ref.WeakReference;

import util.ContextUtils;
import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

import app.discuss.im.DiscussMessageItem;

public class DiscussRoomV2MsgView extends FrameLayout implements FloatMenuContract {

    private Context context;

    private TextView msgText;
    private MessageHandler handler;
    /**
     * Display duration in milliseconds; the default is 4000.
     */
    private long showTime = 4 * 1000;

    public DiscussRoomV2MsgView(Context context) {
        super(context);
        initDelegate(context, this);
    }

    public DiscussRoomV2MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, this);
    }

    public DiscussRoomV2MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_room_v2_msg_view;
    }

    @Override
    public void initViews(Context context) {
        this.context = context;

        // The no-argument Handler constructor binds to the looper of the thread running initViews,
        // and hide messages are handled on that thread.
        handler = new MessageHandler(this);
        setVisibility(GONE);
        msgText = findViewById(R.id.tv_msg);
    }

    @Override
    public void initExtra() {
        boolean isActivity = ContextUtils.findActivity(context) instanceof AbsBaseActivity;
    }

    @Override
    public void initListeners() {

    }

    public void showMessage(DiscussMessageItem msg) {
        // Null items are ignored, and displayMessage also ignores items whose display text is
        // null; in both cases the banner's state is unchanged.
        if (msg == null){
            return;
        }
        displayMessage(msg);
    }

    private void hideMessage() {
        setVisibility(GONE);
    }

    private void displayMessage(DiscussMessageItem msg) {
        if (msg.getDisplayText() != null) {
            msgText.setText(msg.getDisplayText());
            setVisibility(VISIBLE);
            // What-code 2 is the hide request handled by MessageHandler. Each displayed message
            // replaces any pending hide with its own.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, showTime);
        }
    }

    public void setShowTime(long time) {
        // Zero is ignored and the previous duration kept. A negative value is stored as is, and
        // Handler treats a negative delay as 0, so the hide runs at once.
        if (time == 0) {
            return;
        }
        showTime = time;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttrs(this, context, attrs);
    }

    public void initDelegate(Context context, ViewGroup viewGroup) {
        ViewInitHelper.initDelegate(this, context, viewGroup);
    }

    @Override
    public void initAttrsDelegate(Context context, AttributeSet attrs, ViewGroup viewGroup) {
        ViewInitHelper.initAttrsDelegate(this, context, attrs, viewGroup);
    }

    @Override
    public void initDelegateAfter(Context context, ViewGroup viewGroup) {
        ViewInitHelper.initDelegateAfter(this, context, viewGroup);
    }

    /**
     * A static nested class holds no implicit reference to the view. The WeakReference lets the
     * view be collected while a delayed hide is still queued; handleMessage then does nothing.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<DiscussRoomV2MsgView> weakView;

        public MessageHandler(DiscussRoomV2MsgView view) {
            weakView = new WeakReference<DiscussRoomV2MsgView>(view);
        }

        public DiscussRoomV2MsgView getView() {
            if (weakView != null) {
                return weakView.get();
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiscussRoomV2MsgView lp = getView();
            if (lp == null) {
                return;
            }
            // Code 2 is the only message handled; any other code is ignored.
            switch (msg.what) {
                case 2:
                    lp.hideMessage();
                    break;
            }
        }
    }

}
