/*
 * Exposes the FrameLayout root of the manager file tab view through the ViewBinding interface,
 * with no child fields or factories.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussManagerFileTabViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
