/*
 * Binds a tab page layout rooted at a FrameLayout that contains a fragment container, a content
 * ConstraintLayout, a SmartTabLayout, a text view and a ViewPagerFixed. inflate builds the root
 * unattached, adds it to parent only on request, and then runs bind. bind resolves the five
 * children in a fixed order and creates the instance only when all of them exist. Otherwise it
 * throws a NullPointerException naming the first missing resource id. getRoot returns the outer
 * FrameLayout, which is never the same object as fragmentContainer.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class LivediscussFragmentDiscussGroupManagerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A separate FrameLayout found by id under the root. It is not the root, which has its own
   * private field.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final TextView openGroupDiscussText;

  @NonNull
  public final ViewPagerFixed viewPager;

  /**
   * Private so that every instance passes through bind's null checks. The arguments follow the
   * lookup order.
   */
  private LivediscussFragmentDiscussGroupManagerTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull SmartTabLayout tabs, @NonNull TextView openGroupDiscussText,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.tabs = tabs;
    this.openGroupDiscussText = openGroupDiscussText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root unattached during inflation while still letting parent shape
    // its layout parameters. Attaching happens below only when requested.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_group_manager_tab, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException. With
    // false, null is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerTabBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // Each id is stored before its lookup so a break leaves the failing one in id. The order is
      // fragment_container, layout_content, tabs, tv_open_group_discuss, viewpager.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The tab strip and the pager are bound as independent views. Connecting them is left to the
      // caller.
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_open_group_discuss;
      TextView openGroupDiscussText = ViewBindings.findChildViewById(rootView, id);
      if (openGroupDiscussText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs last, so a differently typed root throws
      // ClassCastException even after every child was found.
      return new LivediscussFragmentDiscussGroupManagerTabBinding((FrameLayout) rootView,
          fragmentContainer, contentLayout, tabs, openGroupDiscussText, viewPager);
    }
    // The resource name of the first missing view goes into the message. getResourceName throws if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
