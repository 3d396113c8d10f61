/*
 * Binds a group row of the discuss group manager: a ConstraintLayout root with an expand arrow, an
 * enter label, a member-count label and a group name label. Only bind is provided, so the caller
 * supplies an already inflated row view. bind resolves the four children by id in order and
 * returns a holder with final references, or throws an error naming the first id it could not
 * find.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussItemDiscussGroupManagerGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvGroupMemberNum;

  @NonNull
  public final TextView tvGroupName;

  private LiveDiscussItemDiscussGroupManagerGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpand, @NonNull TextView tvEnter,
      @NonNull TextView tvGroupMemberNum, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvEnter = tvEnter;
    this.tvGroupMemberNum = tvGroupMemberNum;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussItemDiscussGroupManagerGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so if both iv_expand and tv_group_name are absent the error
      // names iv_expand.
      id = R.id.iv_expand;
      // Each lookup's result is assigned straight to its declared type, so a view with the right
      // id but another class throws a ClassCastException.
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_group_member_num;
      TextView tvGroupMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new LiveDiscussItemDiscussGroupManagerGroupItemBinding((ConstraintLayout) rootView,
          ivExpand, tvEnter, tvGroupMemberNum, tvGroupName);
    }
    // The id is turned into its resource name so the exception message names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
