/*
 * Binds the livediscuss_fragment_discuss_manager_courseware layout, a ConstraintLayout root
 * holding one RecyclerView, so callers reach the list through a typed field. inflate builds the
 * tree and delegates to bind, which either returns the binding or throws naming the missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentDiscussManagerCoursewareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LivediscussFragmentDiscussManagerCoursewareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerCoursewareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated view, not the parent, is returned and bound; when
    // attachToParent is true the view is added manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_manager_courseware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerCoursewareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LivediscussFragmentDiscussManagerCoursewareBinding((ConstraintLayout) rootView,
          recyclerView);
    }
    // Only reached when the RecyclerView lookup returned null; with a single lookup the message
    // always names R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
