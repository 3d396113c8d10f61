package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page loading indicator whose dismissal by the user can be switched off, for requests that must
 * not be left by a tap.
 */
public class XHDPageLoadingView extends HDPageLoadingView {
    private boolean mCancelByUser = true;

    public XHDPageLoadingView(Context context) {
        super(context);
    }

    public XHDPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCancelByUser(boolean cancelByUser) {
        mCancelByUser = cancelByUser;
    }

    @Override
    protected boolean isCancelable() {
        return mCancelByUser && super.isCancelable();
    }
}
