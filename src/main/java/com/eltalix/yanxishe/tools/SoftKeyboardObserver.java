/*
 * Detects the soft keyboard opening and closing by watching the window's decor view with a global
 * layout listener and comparing each measured height with the last one kept. A drop of 200 pixels
 * or more is reported as shown, and a rise of 200 or more as hidden, each with the size of the
 * change. release detaches the listener and drops the callback.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class SoftKeyboardObserver {


    private boolean fullScreen;
    private View decorView;
    private LayoutListener layoutListener;
    private KeyboardCallback callback;
    int lastHeight;

    public interface KeyboardCallback {

        void keyBoardShow(int height);
        void keyBoardHide(int height);

    }


    public void setKeyboardCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        callback = null;
    }


    public SoftKeyboardObserver(Window window) {
        this(window, false);
    }


    public SoftKeyboardObserver(Window window, boolean fullScreen) {
        this.fullScreen = fullScreen;
        // With a null window no listener is added, and release later finds decorView null and only
        // clears the fields.
        if (window == null) return;
        this.decorView = window.getDecorView();
        layoutListener = new LayoutListener();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            int currentHeight;
            // In full-screen mode the decor view's own height is measured; otherwise the height of
            // the visible display frame is used.
            if (fullScreen) {
                currentHeight = decorView.getHeight();
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                currentHeight = rect.height();
            }


            // The first layout only sets the baseline. Changes under 200 pixels update nothing, so
            // they add up against the old baseline: going from 1920 to 1100 reports
            // keyBoardShow(820) and keeps 1100, and going back to 1920 reports keyBoardHide(820).
            if (lastHeight == 0) {
                lastHeight = currentHeight;
                return;
            }

            if (lastHeight == currentHeight) {
                return;
            }

            if (lastHeight - currentHeight >= 200) {
                if (callback != null) {
                    callback.keyBoardShow(lastHeight - currentHeight);
                }
                lastHeight = currentHeight;
                return;
            }

            if (currentHeight - lastHeight >= 200) {
                if (callback != null) {
                    callback.keyBoardHide(currentHeight - lastHeight);
                }
                lastHeight = currentHeight;
                return;
            }

        }
    }


}
