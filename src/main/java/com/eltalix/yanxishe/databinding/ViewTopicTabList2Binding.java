/*
 * Binding wrapper that returns its rootView ConstraintLayout from getRoot to satisfy the
 * ViewBinding interface.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewTopicTabList2Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
