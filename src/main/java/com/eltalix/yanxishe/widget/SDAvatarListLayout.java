/*
 * Shows up to maxCount round avatar images overlapping in one row, inside a horizontal scroll view
 * whose scroll bar is hidden. The constructor reads the size, count, border and overlap from
 * attributes and then builds every avatar view once inside a RelativeLayout. setAvatarListUrl
 * hides them all, then fills slots with the given URLs starting from the leftmost slot; URLs
 * beyond maxCount are dropped. A click on the container is forwarded to the listener, with this
 * layout passed as the clicked view.
 */
package com.eltalix.yanxishe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.common.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader2;
import util.CollectionUtils;
import util.DensityHelper;

public class SDAvatarListLayout extends HorizontalScrollView {

    /**
     * Pixels; the attribute value replaces this default in the constructor.
     */
    private int avatarSize = Math.round(DensityHelper.getInstance().dpToPx(50F));
    private int maxCount = 5;
    private int borderColor = Color.WHITE;
    /**
     * Copies of the attribute border values, applied again to each avatar as it is filled.
     */
    private int fallbackBorderColor;
    private float borderWidth = 0f;
    private float fallbackBorderWidth;

    /**
     * 头像的显示偏移量。
     * 取值 0-1, 0 表示平铺，1 表示全部重叠
     */
    private float offsetRatio = 0.3f;
    protected List<RoundWebImageView> avatarViews;
    private View.OnClickListener clickListener;

    private Context context;
    private RelativeLayout container;

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout);
        maxCount = ta.getInt(R.styleable.SDAvatarListLayout_image_max_count, maxCount);
        avatarSize = (int) ta.getDimension(R.styleable.SDAvatarListLayout_image_size, avatarSize);
        // The cast truncates fractional pixels, so 2.6 becomes 2.
        borderWidth = (int) ta.getDimension(R.styleable.SDAvatarListLayout_image_border_width, borderWidth);
        borderColor = ta.getColor(R.styleable.SDAvatarListLayout_image_border_color, Color.WHITE);
        fallbackBorderWidth = borderWidth;
        fallbackBorderColor = borderColor;
        offsetRatio = ta.getFloat(R.styleable.SDAvatarListLayout_image_offset, offsetRatio);
        // Only values above 1 are clamped, so 1.5 becomes 1 and full overlap.
        offsetRatio = offsetRatio > 1 ? 1 : offsetRatio;
        ta.recycle();

        buildAvatars();
    }

    private void hideAvatars() {
        for (RoundWebImageView avatarView : avatarViews) {
            avatarView.setVisibility(GONE);
        }
    }

    /**
     * Runs both after building and from setOnClickListener, so the listener works whichever
     * happens first.
     */
    private void bindClickListener() {
        if (clickListener != null && container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(SDAvatarListLayout.this);
                    }
                }
            });
        }
    }

    @SuppressLint("RtlSetMargins")
    protected void buildAvatars() {
        setHorizontalScrollBarEnabled(false);
        // Distance between the left edges of neighbors. Example: size 150 and ratio 0.3 give 150 -
        // 45 = 105 px.
        int marginBetween = avatarSize - (int) (avatarSize * offsetRatio);
        container = new RelativeLayout(context);
        avatarViews = new ArrayList<>(maxCount);
        for (int i = 0; i < maxCount; i++) {
            RoundWebImageView avatarView = new RoundWebImageView(context);
            if (borderWidth > 0) {
                avatarView.setBorderWidth(borderWidth);
                // Color.WHITE equals -1, so a white border is not set here; setAvatarListUrl
                // applies the color later.
                if (borderColor != -1) {
                    avatarView.setBorderColor(borderColor);
                }
            }
            avatarView.setOval(true);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarView.setId(avatarView.hashCode() + i);

            RelativeLayout.LayoutParams rlPar = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            rlPar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlPar.addRule(RelativeLayout.CENTER_VERTICAL);
            // Slot i gets a left margin of (maxCount - i - 1) times the step, so slot 0 is
            // rightmost and the last slot sits at 0. With 5 slots and a 105 px step, margins run
            // 420, 315, 210, 105, 0. Views added later are drawn on top, so left avatars cover
            // right ones.
            rlPar.setMargins((maxCount - i - 1) * marginBetween, 0, 0, 0);
            container.addView(avatarView, rlPar);
            avatarViews.add(avatarView);
        }
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindClickListener();
        addView(container);
    }

    public void setAvatarListUrl(List<String> urls) {
        // A null or empty list returns without hiding, so the avatars already shown stay.
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }

        String[] items = new String[urls.size()];
		for (int i = 0; i < urls.size(); i++) {
			items[i] = urls.get(i);
		}
		setAvatarListUrl(items);
    }

    /**
     * 头像从最右侧开始依次填充
     */
    public void setAvatarListUrl(String[] urls) {
        // Position starts at the last slot, which is leftmost, and moves right. Example: 3 URLs
        // with 5 slots fill slots 4, 3 and 2 at margins 0, 105 and 210. Slots 1 and 0 stay gone,
        // and the fixed margins keep the filled ones in place.
        hideAvatars();
        if (!(urls == null || urls.length == 0)) {
            int position = maxCount - 1;
            for (String url : urls) {
                ImageLoader2.loadImage(context, url, avatarViews.get(position), 0);
                avatarViews.get(position).setVisibility(VISIBLE);
                // The color is applied only when the border width is non-zero; the width is
                // applied every time, even when it is 0.
                if (fallbackBorderWidth != 0) {
                    avatarViews.get(position).setBorderColor(fallbackBorderColor);
                }
                avatarViews.get(position).setBorderWidth(fallbackBorderWidth);
                if (position == 0) {
                    break;
                }
                position--;
            }
        }
    }

    /**
     * Does not call super, so the listener sits on the inner container, not on this scroll view.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        bindClickListener();
    }
}
