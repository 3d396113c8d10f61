/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot contract and declares only that
 * field and its accessor.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PopwindowExploreFlowSelectItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
