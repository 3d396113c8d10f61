/*
 * Exposes a LinearLayoutCompat root through the ViewBinding getRoot contract, holding only that
 * field and accessor.
 */
package com.eltalix.yanxishe.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowFeedBackBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat root;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
