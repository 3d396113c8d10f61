/*
 * Exposes the LinearLayout root of the unsupported-item row through the ViewBinding interface,
 * with no child fields and no factory methods.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussItemDiscussGroupManagerNoSupportItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
