/*
 * BottomSheetDialog that receives a collapsed (peek) height and a full window height at
 * construction and applies both once in onCreate. It reaches the sheet's BottomSheetBehavior
 * through the design_bottom_sheet view in the window and caches it; when that view is absent, the
 * peek height and state callback are skipped. A height of zero or less leaves the corresponding
 * setting unchanged. Hiding the sheet dismisses the dialog and resets the sheet to collapsed.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.yanxishe.common.R;

/**
 * 自定义高度的底部对话框
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private boolean isCreated;
    private BottomSheetBehavior behavior;
    private Window window;
    private int peekHeight;//收起的高度
    private int windowHeight;//dialog全部的高度

    public CustomHeightBottomSheetDialog(@NonNull Context context, int themeResId,int peekHeight,int windowHeight) {
        super(context, themeResId);
        configure(peekHeight,windowHeight);
    }

    private void configure(int peekHeight,int windowHeight) {
        window = getWindow();
        this.peekHeight=peekHeight;
        this.windowHeight=windowHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // If the sheet view can't be found yet, getSheetBehavior returns null and the peek height and
        // callback are skipped.
        applyPeekHeight();
        applyWindowLayout();
        attachBottomSheetCallback();
    }

    private void applyPeekHeight() {
        if (peekHeight <= 0) {
            return;
        }
        // getSheetBehavior is called partly for its side effect of filling the cached behavior
        // field, which the next line then uses directly.
        if(getSheetBehavior()!=null)
            behavior.setPeekHeight(peekHeight);
    }

    private BottomSheetBehavior getSheetBehavior()  {
        //从窗口中的底部弹窗视图获取Behavior，并缓存
        if(behavior!=null) return  behavior;
        View windowView = window.findViewById(R.id.design_bottom_sheet);
        if (windowView == null) {
            return null;
        }

        behavior = BottomSheetBehavior.from(windowView);
        return behavior;
    }

    private void applyWindowLayout() {
        if (windowHeight <= 0) {
            return;
        }
        // The width fills the screen and the height is in pixels, for example the 1800 computed by
        // BaseBottomSheetDialog; bottom gravity keeps the shortened window at the screen's bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT , windowHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    private void attachBottomSheetCallback() {
        if(getSheetBehavior()!=null)
            behavior.setBottomSheetCallback(bottomSheetCallback);
    }


    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                // After dismissing, the sheet is put back to collapsed so it is not left hidden if
                // this dialog is shown again.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
