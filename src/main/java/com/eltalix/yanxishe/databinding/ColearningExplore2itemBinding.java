/*
 * Binds an existing view tree whose ConstraintLayout root holds two ExploreFlowItemView children.
 * Only bind is offered: it finds cv_explore_item1, then cv_explore_item2, and builds the binding
 * from them, so the caller must already have inflated the layout.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.colearning.widget.ExploreFlowItemView;

public final class ColearningExplore2itemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExploreFlowItemView exploreItem1View;

  @NonNull
  public final ExploreFlowItemView exploreItem2View;

  private ColearningExplore2itemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExploreFlowItemView exploreItem1View,
      @NonNull ExploreFlowItemView exploreItem2View) {
    this.rootView = rootView;
    this.exploreItem1View = exploreItem1View;
    this.exploreItem2View = exploreItem2View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If cv_explore_item1 is absent, the second id is never looked up and the exception names
   * cv_explore_item1.
   */
  @NonNull
  public static ColearningExplore2itemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_explore_item1;
      ExploreFlowItemView exploreItem1View = ViewBindings.findChildViewById(rootView, id);
      if (exploreItem1View == null) {
        break missingId;
      }

      id = R.id.cv_explore_item2;
      ExploreFlowItemView exploreItem2View = ViewBindings.findChildViewById(rootView, id);
      if (exploreItem2View == null) {
        break missingId;
      }

      // Both items share a type, so the argument order alone decides which field gets which view.
      return new ColearningExplore2itemBinding((ConstraintLayout) rootView, exploreItem1View,
          exploreItem2View);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
