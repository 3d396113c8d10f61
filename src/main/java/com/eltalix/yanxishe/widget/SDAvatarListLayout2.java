/*
 * Shows up to maxCount overlapping avatar images in one row, inside a horizontal scroll view whose
 * scroll bar is hidden. Each avatar is inflated from a layout resource, so its shape and any
 * border come from that layout rather than from code. The constructor reads size, count, border
 * and overlap from the same attribute set and builds all views once. setAvatarListUrl hides every
 * avatar, then fills slots from the leftmost one rightward and applies the attribute border
 * values. Container clicks go to the listener with this layout as the clicked view.
 */
package com.eltalix.yanxishe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class SDAvatarListLayout2 extends HorizontalScrollView {

    /**
     * Pixels; the attribute value replaces this default in the constructor.
     */
    private int avatarSize = Math.round(DensityHelper.getInstance().dpToPx(50F));
    private int maxCount = 5;
    private int borderColor = Color.WHITE;
    /**
     * Copies of the attribute border values, applied to each avatar as setAvatarListUrl fills it.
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

    public SDAvatarListLayout2(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Only values above 1 are clamped; 1 means full overlap.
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
     * Called both after building and from setOnClickListener, so registration order does not
     * matter.
     */
    private void bindClickListener() {
        if (clickListener != null && container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(SDAvatarListLayout2.this);
                    }
                }
            });
        }
    }

    @SuppressLint("RtlSetMargins")
    protected void buildAvatars() {
        setHorizontalScrollBarEnabled(false);
        // Step between left edges. Example: size 150 and ratio 0.3 give 150 - 45 = 105 px.
        int marginBetween = avatarSize - (int) (avatarSize * offsetRatio);
        container = new RelativeLayout(context);
        avatarViews = new ArrayList<>(maxCount);

        for (int i = 0; i < maxCount; i++) {
            // The inflated root must be a RoundWebImageView or the cast throws. With a null
            // parent, the root's own layout params are dropped, and the ones built below size it
            // instead.
            RoundWebImageView avatarView = (RoundWebImageView) LayoutInflater.from(context)
                    .inflate(R.layout.discuss_room_v2_user_header,null);

            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarView.setId(avatarView.hashCode() + i);

            RelativeLayout.LayoutParams rlPar = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            rlPar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlPar.addRule(RelativeLayout.CENTER_VERTICAL);
            // Slot i sits at (maxCount - i - 1) steps from the left, so slot 0 is rightmost and
            // the last slot is at 0. Later views draw over earlier ones, so left avatars cover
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
        // A null or empty list hides the avatars shown now and returns.
        if (CollectionUtils.isEmpty(urls)) {
            hideAvatars();
            return;
        }

        // Copies into an array so the array overload does the filling.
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
        // Position begins at the last slot, which is leftmost, and moves right. Example: 2 URLs
        // with 5 slots fill slots 4 and 3 at margins 0 and 105, and the rest stay gone. The loop
        // stops after slot 0, so extra URLs are ignored.
        hideAvatars();
        if (!(urls == null || urls.length == 0)) {
            int position = maxCount - 1;
            for (String url : urls) {
                ImageLoader2.loadImage(context, url, avatarViews.get(position), 0);
                avatarViews.get(position).setVisibility(VISIBLE);
                // The color is set only when the border width is non-zero; the width, even 0, is
                // always set.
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
     * Does not call super; the listener goes on the inner container and reports this layout as the
     * source.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        bindClickListener();
    }
}
