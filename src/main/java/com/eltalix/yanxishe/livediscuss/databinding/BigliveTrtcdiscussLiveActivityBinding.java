/*
 * Holds typed references to one inflated live-session layout: a FrameLayout root, a fragment
 * container for the discussion chat, a draggable float-menu view, three image views, several
 * container layouts and two text views. inflate creates the tree from its layout resource and
 * passes it to bind. bind can also be called on a tree the caller already has. bind resolves all
 * twelve children by id in a fixed order and either returns the complete object or throws an
 * exception naming the first id it could not find. Every public field is final, so the references
 * are fixed once bind succeeds.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.DragedFloatMenusView;

public final class BigliveTrtcdiscussLiveActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The container that holds the discussion chat fragment. This object stores only the view; it
   * does not add or manage any fragment.
   */
  @NonNull
  public final FragmentContainerView discussChatFragment;

  @NonNull
  public final DragedFloatMenusView floatMenuViewRoot;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final FrameLayout layoutFragmentContainer;

  @NonNull
  public final FrameLayout layoutFullLayout;

  @NonNull
  public final FrameLayout layoutLive;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView tvLiveViewDataInfo;

  @NonNull
  public final TextView tvTitle;

  private BigliveTrtcdiscussLiveActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView discussChatFragment,
      @NonNull DragedFloatMenusView floatMenuViewRoot, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivShare,
      @NonNull ConstraintLayout layoutContent, @NonNull FrameLayout layoutFragmentContainer,
      @NonNull FrameLayout layoutFullLayout, @NonNull FrameLayout layoutLive,
      @NonNull ConstraintLayout layoutToolbar, @NonNull TextView tvLiveViewDataInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.discussChatFragment = discussChatFragment;
    this.floatMenuViewRoot = floatMenuViewRoot;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.layoutContent = layoutContent;
    this.layoutFragmentContainer = layoutFragmentContainer;
    this.layoutFullLayout = layoutFullLayout;
    this.layoutLive = layoutLive;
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
  public static BigliveTrtcdiscussLiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussLiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Passing parent only supplies layout params for the
    // root. When attachToParent is true, addView below attaches the root, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_live_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussLiveActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A failed lookup breaks to the throw after it, with id still holding the
    // missing view's resource id. The return is reached only when all twelve children were found.
    missingId: {
      // Each id is set before its lookup so that, on failure, the error path can name it. The
      // first view missing in this order is the one reported.
      id = R.id.discussChatFragment;
      FragmentContainerView discussChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (discussChatFragment == null) {
        break missingId;
      }

      id = R.id.floatMenu_view_root;
      DragedFloatMenusView floatMenuViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (floatMenuViewRoot == null) {
        break missingId;
      }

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

      id = R.id.layout_fragment_container;
      FrameLayout layoutFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_full_Layout;
      FrameLayout layoutFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullLayout == null) {
        break missingId;
      }

      id = R.id.layout_live;
      FrameLayout layoutLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLive == null) {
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

      // The root is cast to FrameLayout only here, after every lookup. A root of another type
      // passes all the lookups and then throws ClassCastException at this point.
      return new BigliveTrtcdiscussLiveActivityBinding((FrameLayout) rootView, discussChatFragment,
          floatMenuViewRoot, ivBg, ivClose, ivShare, layoutContent, layoutFragmentContainer,
          layoutFullLayout, layoutLive, layoutToolbar, tvLiveViewDataInfo, tvTitle);
    }
    // Converts the numeric id to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names that view's
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
