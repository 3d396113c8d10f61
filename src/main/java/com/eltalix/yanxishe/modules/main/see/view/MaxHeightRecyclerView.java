/*
 * Caps a RecyclerView's height. The constructors that receive XML attributes read a pixel maximum
 * from the view's styleable. Every measure pass then replaces the parent's height constraint with
 * an at-most limit of that value, so the list grows with its content until it reaches the cap.
 */
package com.eltalix.yanxishe.modules.main.see.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays at Integer.MAX_VALUE when the view is built from code or when the attribute is absent
     * from XML.
     */
    private int maxHeight = Integer.MAX_VALUE;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable, which is its first declared attribute.
        maxHeight = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded, so even an exact height from the parent becomes
        // only an upper bound.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
}
