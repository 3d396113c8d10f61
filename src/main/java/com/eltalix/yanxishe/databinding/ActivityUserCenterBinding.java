/*
 * Binds the views of the activity_user_center layout to typed fields. inflate creates the tree
 * from the layout and passes its root to bind, which finds ten required children by id in a fixed
 * order and then builds the binding through the private constructor. The root itself is kept apart
 * from those children and returned by getRoot as a FrameLayout. Any id not found stops the lookups
 * and throws with that id's resource name.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.widget.UserCenterInfoView;
import com.eltalix.yanxishe.widget.CommonTitleBar;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Found by the id named content, so it is a child below the root, not the root itself.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final LinearLayout collapsingLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final TextView myFlowTitleText;

  @NonNull
  public final UserCenterInfoView userCenterInfoView;

  /**
   * Stores the views as bind found them, with no checks of its own; all fields are final and set
   * only here.
   */
  private ActivityUserCenterBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull FrameLayout fragmentLayout,
      @NonNull LinearLayout collapsingLayout, @NonNull CommonTitleBar titleBar,
      @NonNull Toolbar toolbar, @NonNull ImageView topBgImage,
      @NonNull TextView myFlowTitleText, @NonNull UserCenterInfoView userCenterInfoView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentLayout = contentLayout;
    this.fragmentLayout = fragmentLayout;
    this.collapsingLayout = collapsingLayout;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.topBgImage = topBgImage;
    this.myFlowTitleText = myFlowTitleText;
    this.userCenterInfoView = userCenterInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater can still fit layout params to parent; attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // The view under the id named appbarlayout must be an AppBarLayout; a view of another type
      // here throws ClassCastException at this assignment, not the missing-view exception.
      id = R.id.appbarlayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.layout_collapsing;
      LinearLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.tv_my_flow_title;
      TextView myFlowTitleText = ViewBindings.findChildViewById(rootView, id);
      if (myFlowTitleText == null) {
        break missingId;
      }

      id = R.id.user_center_info_view;
      UserCenterInfoView userCenterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userCenterInfoView == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new ActivityUserCenterBinding((FrameLayout) rootView, appBarLayout,
          collapsingToolbarLayout, contentLayout, fragmentLayout, collapsingLayout, titleBar,
          toolbar, topBgImage, myFlowTitleText, userCenterInfoView);
    }
    // Only reached through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
