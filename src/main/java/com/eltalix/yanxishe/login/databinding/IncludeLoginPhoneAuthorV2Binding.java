/*
 * Implements ViewBinding with a single ConstraintLayout root field, which getRoot returns as is.
 */
package com.eltalix.yanxishe.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludeLoginPhoneAuthorV2Binding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
