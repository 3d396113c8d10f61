/*
 * Binds a group member row: a LinearLayout root with a RoundedImageView avatar and a name label.
 * bind is the only factory. It finds the avatar and then the name by id, and either returns a
 * holder with final references or throws an error naming the first missing id. With only the name
 * missing, the error names tv_member_name.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivMemberAvatar, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_member_avatar;
      // A view with this id that is not a RoundedImageView fails here with a ClassCastException.
      RoundedImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding((LinearLayout) rootView,
          ivMemberAvatar, tvMemberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
