/*
 * Binds a bottom navigation item layout whose ConstraintLayout root holds a Lottie animation icon
 * and a dot text. inflate creates the views and delegates to bind. bind resolves the icon and then
 * the dot by id and wraps them with the root, or throws a NullPointerException carrying the
 * resource name of the first id not found.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.R;

public final class MainBottomNavigationItemViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView itemIcon;

  @NonNull
  public final TextView tvDot;

  private MainBottomNavigationItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView itemIcon, @NonNull TextView tvDot) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.tvDot = tvDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomNavigationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item root itself rather than parent; with attachToParent
    // true, parent must be non-null because the root is then added to it.
    View root = inflater.inflate(R.layout.main_bottom_navigation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomNavigationItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id still holding the
    // id that failed; a missing iv_item_icon stops the search before tv_dot is looked up.
    missingId: {
      id = R.id.iv_item_icon;
      LottieAnimationView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new MainBottomNavigationItemViewBinding((ConstraintLayout) rootView, itemIcon, tvDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
