/*
 * Binds the review list screen layout: a ConstraintLayout root with a title bar RelativeLayout, a
 * back ImageButton, a title text, a SmartTabLayout and a ViewPagerFixed. The one-argument inflate
 * delegates to the three-argument form, which inflates the layout and passes the root to bind.
 * bind finds the five children in declared order. It returns a binding that holds them all, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class PaperActivityReviewListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imbBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPagerFixed viewpager;

  private PaperActivityReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imbBack, @NonNull RelativeLayout rlTitle, @NonNull SmartTabLayout tabs,
      @NonNull TextView tvTitle, @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.imbBack = imbBack;
    this.rlTitle = rlTitle;
    this.tabs = tabs;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root is inflated without parent layout params and addView
   * is never reached.
   */
  @NonNull
  public static PaperActivityReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperActivityReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the screen root rather than parent, which bind
    // needs; addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.paper_activity_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperActivityReviewListBinding bind(@NonNull View rootView) {
    int id;
    // id changes before every lookup, so when a break jumps to the throw it names the failing
    // view; with tabs missing, the error names tabs and tv_title and viewpager are not looked up.
    missingId: {
      id = R.id.imb_back;
      ImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
      if (imbBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All five children are non-null at this point; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new PaperActivityReviewListBinding((ConstraintLayout) rootView, imbBack, rlTitle, tabs,
          tvTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
