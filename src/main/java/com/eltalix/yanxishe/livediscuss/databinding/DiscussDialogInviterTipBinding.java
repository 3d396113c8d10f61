/*
 * Exposes a ConstraintLayout root through the ViewBinding interface; getRoot returns the rootView
 * field as stored, and no child views are bound.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscussDialogInviterTipBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
