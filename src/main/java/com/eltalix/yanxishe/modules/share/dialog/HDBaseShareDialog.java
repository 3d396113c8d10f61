/*
 * Lays out a share dialog as a platform board plus an optional content area, and turns a board
 * click into event reporting, a callback and dismissal. During data binding, prepareContent runs
 * before bindContentView, so subclasses can set the board mode before their content view is built.
 * A null content view hides the content area. On a click the shouldDismiss hooks are asked first,
 * so any work a subclass does inside them runs before the event is reported and actionCallback is
 * told.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.share.view.HDShareBroadView;
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import org.json.JSONObject;

/**
 * 分享弹窗Base
 */

public abstract class HDBaseShareDialog extends AbsBaseShareDialog implements HDSharePlatformListBroadView.OnBroadClickListener {
    private FrameLayout contentContainer;
    protected HDShareBroadView shareBoard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_share_style);
    }

    @Override
    protected void bindListener() {
        // Uses shareBoard, so initView must already have looked it up.
        shareBoard.setBroadClickedListener(this);
    }

    @Override
    protected void bindData() {
        prepareContent();
        bindContentView();
    }

    protected void prepareContent() {
    }

    @Override
    protected void initView(View v) {
        shareBoard = v.findViewById(R.id.cv_share_board);
        contentContainer = v.findViewById(R.id.fl_share_content);
    }

    protected void bindContentView() {
        // The container is emptied before adding, so rebinding replaces the previous content
        // rather than stacking it; the new view fills the container.
        View contentView = createContentView();
        if (contentView == null) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.addView(contentView, layoutParams);
        }
    }

    protected void setBoardMode(int mode, boolean onlyCircleWxShare) {
        // Only forwards to the board, so initView must have run before this is called.
        shareBoard.applyStyle(mode, onlyCircleWxShare);


    }

    protected abstract JSONObject getShareJson();

    protected boolean shouldReportEvent() {
        return true;
    }

    protected abstract View createContentView();

    @Override
    public void onMediaClicked(SHARE_MEDIA shareMedia) {
        String sharePlatForm = SHARE_MEDIA.getActionTypeName(shareMedia);
        boolean shouldDismiss = false;
        // Save-locally goes to its own hook and every other platform goes to
        // shouldDismissAfterShare; both hooks default to true.
        if (shareMedia == SHARE_MEDIA.SAVELOCAL) {
            shouldDismiss = shouldDismissAfterSave();
        } else {
            shouldDismiss = shouldDismissAfterShare(shareMedia);
        }
        // Reporting needs a platform name and share JSON, and subclasses can turn it off through
        // shouldReportEvent.
        if (shouldReportEvent() && !TextUtils.isEmpty(sharePlatForm) && getShareJson() != null) {
            reportShareJson(sharePlatForm, getShareJson());
        }
        if (actionCallback != null) {
            actionCallback.onAction(sharePlatForm);
        }
        if (shouldDismiss) {
            dismiss();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against any
        // container.
        return inflater.inflate(R.layout.dialog_base_share, null);
    }

    protected boolean shouldDismissAfterSave() {
        return true;
    }

    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        return true;
    }
}
