/*
 * Exposes a FrameLayout as this binding's root view, satisfying ViewBinding by returning the
 * stored rootView field.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabDiscussRoomV2SummarizeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
