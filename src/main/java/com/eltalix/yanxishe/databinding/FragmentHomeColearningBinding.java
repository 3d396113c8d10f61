/*
 * Binds the fragment_home_colearning layout, rooted in a ConstraintLayout, to a WebImageView, a
 * RecyclerView, a SmartRefreshLayout and a title TextView. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind finds the four children by
 * id in order and builds an instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.R;

public final class FragmentHomeColearningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final WebImageView createDiscussImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  private FragmentHomeColearningBinding(@NonNull ConstraintLayout root,
      @NonNull WebImageView createDiscussImage, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title) {
    this.root = root;
    this.createDiscussImage = createDiscussImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeColearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachment off gives the root the parent's layout
    // parameters. The parent must be non-null when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_home_colearning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeColearningBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported: with both rf_layout and tv_title absent, the
    // block breaks at rf_layout and the message names only that one.
    missingId: {
      id = R.id.iv_create_discuss_room;
      WebImageView createDiscussImage = ViewBindings.findChildViewById(rootView, id);
      if (createDiscussImage == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rf_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast throws ClassCastException otherwise, after
      // all four lookups pass.
      return new FragmentHomeColearningBinding((ConstraintLayout) rootView, createDiscussImage,
          recyclerView, refreshLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
