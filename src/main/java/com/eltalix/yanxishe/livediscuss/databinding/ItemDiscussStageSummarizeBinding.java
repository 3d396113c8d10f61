/*
 * Exposes the ConstraintLayout root of the stage summarize item through the ViewBinding interface,
 * with no child fields and no factory methods.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDiscussStageSummarizeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
