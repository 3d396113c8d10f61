/*
 * Exposes a RoundWebImageView as this binding's root through getRoot, with no other views bound.
 */
package com.eltalix.yanxishe.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.bugatti.webimg.RoundWebImageView;

public final class DiscussRoomV2UserHeaderBinding implements ViewBinding {
  @NonNull
  private RoundWebImageView rootView;

  @Override
  @NonNull
  public RoundWebImageView getRoot() {
    return rootView;
  }
}
