/*
 * A RelativeLayout that animates its vertical scroll back to zero. resetScroll starts a Scroller
 * from the current scrollY to 0 and invalidates. Each computeScroll call then applies the next
 * scroller position and invalidates again until the animation ends.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class DragCloseLayout extends RelativeLayout {
    private Scroller scroller;

    public DragCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public DragCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());

        // This runs after the super constructor has applied attributes, so it replaces any id
        // given in XML.
        setId(com.eltalix.yanxishe.weblib.R.id.id_temp);//  给背景设置一个临时ID
    }


    public void resetScroll() {
        //让背景回弹
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    @Override
    public void computeScroll() {
        //重写computeScroll方法，并在其内部完成平滑滚动的逻辑
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }


}
