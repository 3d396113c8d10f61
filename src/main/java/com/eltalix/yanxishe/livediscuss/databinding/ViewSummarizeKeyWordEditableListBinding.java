/*
 * Implements ViewBinding to expose a layout's top-level ConstraintLayout through getRoot.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewSummarizeKeyWordEditableListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  /**
   * Narrows the ViewBinding return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
