/*
 * Holds a FrameLayout as the root view of a binding and returns it through the ViewBinding getRoot
 * method.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscussRoomV2ImmsgListItemChatSysTextBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
