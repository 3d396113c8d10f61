/*
 * Exposes a FrameLayout root through the ViewBinding getRoot contract, with only that field and
 * its accessor.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewClearEdittextBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
