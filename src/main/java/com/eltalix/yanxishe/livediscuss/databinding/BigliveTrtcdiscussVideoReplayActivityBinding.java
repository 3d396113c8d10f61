/*
 * Holds typed references to one inflated video-replay layout: a FrameLayout root, four image
 * views, two container layouts, a toolbar and two text views. Either inflate creates the tree from
 * its layout resource and passes it to bind, or a caller passes an existing tree directly. bind
 * resolves all ten children by id in a fixed order, then either builds the object or throws an
 * exception naming the first id it could not find.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussVideoReplayActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlowInput;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final FrameLayout layoutFullLayout;

  /**
   * The container reserved for replay content. This object only holds the view and puts nothing
   * into it.
   */
  @NonNull
  public final FrameLayout layoutReplay;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView tvLiveViewDataInfo;

  @NonNull
  public final TextView tvTitle;

  private BigliveTrtcdiscussVideoReplayActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivFlowInput,
      @NonNull ImageView ivShare, @NonNull ConstraintLayout layoutContent,
      @NonNull FrameLayout layoutFullLayout, @NonNull FrameLayout layoutReplay,
      @NonNull ConstraintLayout layoutToolbar, @NonNull TextView tvLiveViewDataInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivFlowInput = ivFlowInput;
    this.ivShare = ivShare;
    this.layoutContent = layoutContent;
    this.layoutFullLayout = layoutFullLayout;
    this.layoutReplay = layoutReplay;
    this.layoutToolbar = layoutToolbar;
    this.tvLiveViewDataInfo = tvLiveViewDataInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussVideoReplayActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussVideoReplayActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is used only for the root's layout
    // params. addView below attaches the root when asked, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_video_replay_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussVideoReplayActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any null lookup breaks to the throw after it, with id holding the missing
    // view's resource id. Falling through to the return means all ten views exist.
    missingId: {
      // The id is assigned before each lookup so a failure can report it. Lookups search the
      // root's descendants, and the first missing view in this order is the one named.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flow_input;
      ImageView ivFlowInput = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowInput == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_full_Layout;
      FrameLayout layoutFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullLayout == null) {
        break missingId;
      }

      id = R.id.layout_replay;
      FrameLayout layoutReplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplay == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.tv_live_view_data_info;
      TextView tvLiveViewDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveViewDataInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after every lookup. A root of any other type
      // throws ClassCastException after the children have all been found.
      return new BigliveTrtcdiscussVideoReplayActivityBinding((FrameLayout) rootView, ivBg, ivClose,
          ivFlowInput, ivShare, layoutContent, layoutFullLayout, layoutReplay, layoutToolbar,
          tvLiveViewDataInfo, tvTitle);
    }
    // Resolves the numeric id to its package:type/entry name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
