/*
 * Binds a ConstraintLayout row to two TextViews, tv_more and tv_title, through the static bind
 * method. That method needs an already inflated root and fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

public final class ColearningMoreTitleHolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  private ColearningMoreTitleHolderItemBinding(@NonNull ConstraintLayout root,
      @NonNull TextView more, @NonNull TextView title) {
    this.root = root;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ColearningMoreTitleHolderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so when both views are absent the error names tv_more, because
    // the break happens before tv_title is tried.
    missingId: {
      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if it is not a ConstraintLayout, even when
      // both children exist.
      return new ColearningMoreTitleHolderItemBinding((ConstraintLayout) rootView, more, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
