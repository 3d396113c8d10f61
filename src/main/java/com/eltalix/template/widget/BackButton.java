package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The back arrow of a title bar.
 */
public class BackButton extends AppCompatImageView {

    public BackButton(Context context) {
        super(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the icon at widthDp x heightDp, with paddingDp of touch area on its left and right.
     */
    public void setIcon(int widthDp, int heightDp, int paddingDp, @DrawableRes int iconRes) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (paddingDp * density);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageResource(iconRes);
        setPadding(padding, 0, padding, 0);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = (int) (widthDp * density) + 2 * padding;
            params.height = (int) (heightDp * density);
            setLayoutParams(params);
        }
    }
}
