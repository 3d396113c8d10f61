/*
 * Binds the anchor screen layout, rooted at a ConstraintLayout, to typed references: a composing
 * video layout, a board view, a background image, a board container, a live controller and a cloud
 * video view. Callers either use inflate, which creates the layout and then delegates to bind, or
 * call bind on a view they already hold. bind checks the six children in a fixed order and builds
 * the instance only when all are present. Otherwise it throws a NullPointerException that names
 * the first missing id. getRoot returns the root that was bound.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.BoardContainerFrameLayout;
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveController;
import com.eltalix.yanxishe.modules.livediscuss.widget.TEduBoardView;
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveAnchorVideoComposingLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LivediscussFragmentAnchorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout;

  @NonNull
  public final TEduBoardView boardView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final BoardContainerFrameLayout boardContainer;

  @NonNull
  public final LiveController liveController;

  @NonNull
  public final TXCloudVideoView mainLiveCloudView;

  /**
   * Private: bind is the only caller and has already verified that none of the six views is null.
   */
  private LivediscussFragmentAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout,
      @NonNull TEduBoardView boardView, @NonNull ImageView bgImage,
      @NonNull BoardContainerFrameLayout boardContainer,
      @NonNull LiveController liveController, @NonNull TXCloudVideoView mainLiveCloudView) {
    this.rootView = rootView;
    this.anchorVideoComposingLayout = anchorVideoComposingLayout;
    this.boardView = boardView;
    this.bgImage = bgImage;
    this.boardContainer = boardContainer;
    this.liveController = liveController;
    this.mainLiveCloudView = mainLiveCloudView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false. parent is still passed so the root
    // can get layout parameters suited to it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.livediscuss_fragment_anchor, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so a lookup failure throws while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentAnchorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. If both board_view
      // and iv_bg are absent, only board_view appears in the message.
      id = R.id.anchor_video_composing_layout;
      TrtcLiveAnchorVideoComposingLayout anchorVideoComposingLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (anchorVideoComposingLayout == null) {
        break missingId;
      }

      id = R.id.board_view;
      TEduBoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.layout_board_container;
      BoardContainerFrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.live_controller;
      LiveController liveController = ViewBindings.findChildViewById(rootView, id);
      if (liveController == null) {
        break missingId;
      }

      id = R.id.main_live_cloud_view;
      TXCloudVideoView mainLiveCloudView = ViewBindings.findChildViewById(rootView, id);
      if (mainLiveCloudView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six lookups succeed. A root of another
      // type therefore fails with ClassCastException rather than the missing-view message.
      return new LivediscussFragmentAnchorBinding((ConstraintLayout) rootView,
          anchorVideoComposingLayout, boardView, bgImage, boardContainer, liveController,
          mainLiveCloudView);
    }
    // Reached only by a break, with id still set to the lookup that returned null. The message
    // uses the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
