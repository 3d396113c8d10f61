package com.eltalix.yanxishe.web;

import android.view.View;
import android.view.ViewParent;

/**
 * Lets a web view inside a scrolling container (a pager) keep its touches: on a press it asks the
 * nearest ScrollableView above it not to intercept, and gives the touches back once the page is
 * scrolled to its edge.
 */
public class ParentTouchInterceptHelper {

    public interface ScrollableView {
        boolean canScroll();
    }

    public void requestParentDisallowIntercept(View view, boolean disallow) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ScrollableView) {
                if (((ScrollableView) parent).canScroll()) {
                    parent.requestDisallowInterceptTouchEvent(disallow);
                }
                return;
            }
            parent = parent.getParent();
        }
    }
}
