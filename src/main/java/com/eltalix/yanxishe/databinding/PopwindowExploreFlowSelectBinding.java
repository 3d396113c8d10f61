/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot contract, holding only that
 * field and accessor.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PopwindowExploreFlowSelectBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
