/*
 * Binds the activity_user_flow_list layout, whose LinearLayout root holds a FrameLayout and a
 * CommonTitleBar. inflate creates the tree and passes the root to bind, which looks up
 * fragment_layout and then title_bar; when both exist it builds the binding, otherwise it throws
 * naming the first absent id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CommonTitleBar;

public final class ActivityUserFlowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityUserFlowListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentLayout, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFlowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFlowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since it is used directly to add the
    // view.
    View root = inflater.inflate(R.layout.activity_user_flow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFlowListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // fragment_layout is checked first, so if both ids are absent the message names
      // fragment_layout.
      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only now, after both children were found; a root that is not a
      // LinearLayout throws ClassCastException.
      return new ActivityUserFlowListBinding((LinearLayout) rootView, fragmentLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
