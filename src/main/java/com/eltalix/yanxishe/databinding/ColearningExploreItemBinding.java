/*
 * Keeps one ConstraintLayout root field; getRoot returns it, typed as ConstraintLayout, as the
 * binding's root view.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ColearningExploreItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
