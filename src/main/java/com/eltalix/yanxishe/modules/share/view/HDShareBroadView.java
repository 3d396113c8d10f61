/*
 * Builds a share board by inflating a layout into this frame and then looking up its content
 * container, the nested platform list and the reward text. The nested list's click callback is
 * wrapped once at construction, and each tap is relayed to whatever listener the caller has set at
 * that moment. The style value decides whether the nested list offers save-to-local. The
 * constructor's order matters: inflate, then bind views, then set the default style.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import util.ResourceUtils;

public class HDShareBroadView extends FrameLayout implements View.OnClickListener {

    private View contentLayout;
    private HDSharePlatformListBroadView platformListView;

    /**
     * Last style passed to applyStyle. The field starts at 0, but construction immediately
     * overwrites it with 2.
     */
    private int boardStyle = 0;

    private TextView rewardText;

    /**
     * May be null. The relay in initViews checks it, so taps made before a listener is set are
     * dropped.
     */
    private HDSharePlatformListBroadView.OnBroadClickListener clickListener;

    public HDShareBroadView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareBroadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareBroadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because initViews finds its children by id; they would all be
        // null without it.
        inflate(context, R.layout.view_share_broad, this);

        initViews();
        setupExtras();
    }

    private void initViews() {
        this.contentLayout = findViewById(R.id.ll_content);
        this.platformListView = findViewById(R.id.sharePlatformListBroadView);

        rewardText = findViewById(R.id.tv_share_reward);

        // Default style 2, so a freshly built board shows only the two chat targets and no
        // save-to-local item.
        setBroadStyle(2);

        // The relay reads clickListener when a tap happens, not when it is registered, so callers
        // may set or replace the listener at any time after construction.
        platformListView.setBroadClickedListener(new HDSharePlatformListBroadView.OnBroadClickListener() {
            @Override
            public void onMediaClicked(SHARE_MEDIA media) {
                if (clickListener != null) {
                    clickListener.onMediaClicked(media);
                }
            }
        });
    }

    private void setupExtras() {

    }

    public void setBroadClickedListener(HDSharePlatformListBroadView.OnBroadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 刷新风格
     */
    public void applyStyle(int style, boolean refresh) {
        // Any style other than 2 turns save-to-local on. For example, style 0 calls
        // updateOptions(true, ...) and the list grows to three items; style 2 gives two items.
        this.boardStyle = style;

        // style 2 hides the save-to-local option
        if (style == 2) {
            platformListView.updateOptions(false, refresh);
        } else {
            platformListView.updateOptions(true, refresh);
        }
    }

    public void setBroadStyle(int style) {
        applyStyle(style, false);
    }

    public int getCurrentBoardStyle() {
        return boardStyle;
    }

    @Override
    public void onClick(View v) {
        // intentionally empty
    }

    /**
     * True applies a drawable resource to the inner content layout; false swaps it for a plain
     * white colour. Each call replaces the previous background.
     */
    public void setBoardRadius(boolean radius) {
        if (radius) {
            contentLayout.setBackgroundResource(R.drawable.shape_cr_ffffff_tl_r12_tr_r12);
        } else {
            contentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }

    public void setShareRewardInfo(ShareContentBean shareContentBean) {
        // A null bean leaves the reward line exactly as it was; it is neither hidden nor cleared.
        if (shareContentBean == null) return;

        if (!TextUtils.isEmpty(shareContentBean.getShareTitle())) {
            rewardText.setVisibility(VISIBLE);
            rewardText.setText(shareContentBean.getShareTitle());
        } else {
            rewardText.setVisibility(GONE);
        }
    }
}
