/*
 * Binds an existing member item view: a ConstraintLayout root with a RoundedImageView avatar and
 * three TextViews. bind finds iv_anchor_avatar, tv_group_leader, tv_user_des and tv_user_name in
 * that order and passes them to the private constructor. The first absent id ends the lookups with
 * an exception naming it.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ColearningGroupMemberHolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView anchorAvatarImage;

  @NonNull
  public final TextView groupLeaderText;

  @NonNull
  public final TextView userDesText;

  @NonNull
  public final TextView userNameText;

  /**
   * Three TextView parameters sit side by side, so bind must pass them in the declared order or
   * the fields swap without any compile error.
   */
  private ColearningGroupMemberHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView anchorAvatarImage, @NonNull TextView groupLeaderText,
      @NonNull TextView userDesText, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.anchorAvatarImage = anchorAvatarImage;
    this.groupLeaderText = groupLeaderText;
    this.userDesText = userDesText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColearningGroupMemberHolderItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundedImageView anchorAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (anchorAvatarImage == null) {
        break missingId;
      }

      id = R.id.tv_group_leader;
      TextView groupLeaderText = ViewBindings.findChildViewById(rootView, id);
      if (groupLeaderText == null) {
        break missingId;
      }

      id = R.id.tv_user_des;
      TextView userDesText = ViewBindings.findChildViewById(rootView, id);
      if (userDesText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new ColearningGroupMemberHolderItemBinding((ConstraintLayout) rootView,
          anchorAvatarImage, groupLeaderText, userDesText, userNameText);
    }
    // id keeps the value it had at the break, so the name matches the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
