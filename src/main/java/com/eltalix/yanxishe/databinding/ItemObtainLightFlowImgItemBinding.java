/*
 * Exposes a FrameLayout root through getRoot; it binds no child views and offers no inflate or
 * bind factory.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemObtainLightFlowImgItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
