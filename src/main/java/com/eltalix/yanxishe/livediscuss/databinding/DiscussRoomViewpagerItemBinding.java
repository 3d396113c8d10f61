/*
 * Exposes a DiscussRoomAnchorPagerView as this ViewBinding's root through getRoot, which returns
 * the rootView field; no child views are bound.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.discussroom.widget.DiscussRoomAnchorPagerView;

public final class DiscussRoomViewpagerItemBinding implements ViewBinding {
  @NonNull
  private DiscussRoomAnchorPagerView rootView;

  @Override
  @NonNull
  public DiscussRoomAnchorPagerView getRoot() {
    return rootView;
  }
}
