/*
 * Keeps the hosting activity's navigation bar in step with this layout's visibility. Each call to
 * setVisibility first applies the new visibility and then shows or hides the activity's navigation
 * bar to match. The bar is changed only when the view's context is an Activity and NavBarHelper
 * reports status -1 for it.
 */
package com.eltalix.yanxishe.modules.account.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navbar.NavBarHelper;

public class LoginThirdFrameLayout extends FrameLayout {
    public LoginThirdFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LoginThirdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginThirdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final Context context = getContext();
        if (context != null && context instanceof Activity) {
            if (NavBarHelper.getStatus((Activity)context) == -1) {
                // Any value other than VISIBLE hides the bar, so INVISIBLE and GONE both hide it.
                if (visibility == View.VISIBLE) {
                    NavBarHelper.showNavigationBar((Activity)context);
                } else {
                    NavBarHelper.hideNavigationBar((Activity)context);
                }
            }
        }
    }
}
