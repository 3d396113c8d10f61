/*
 * Binds the activity_on_line_study_list layout, a ConstraintLayout root with a SmartTabLayout, a
 * CommonTitleBar and a ViewPager, to typed final fields. Both inflate overloads pass the inflated
 * root to bind, which resolves the ids st_layout, title_bar and vp_on_line_study in that order.
 * The binding is constructed only when all three are found; the first absent one is named in a
 * NullPointerException.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivityOnLineStudyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOnLineStudyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartTabLayout tabLayout, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnLineStudyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnLineStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because addView is called on parent, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_line_study_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnLineStudyListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it still names the view that was
      // not found.
      id = R.id.st_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp_on_line_study;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityOnLineStudyListBinding((ConstraintLayout) rootView, tabLayout, titleBar,
          viewPager);
    }
    // The name comes from the root's resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
