/*
 * Holds typed references to the views of a list item rooted at a ConstraintLayout: one avatar
 * image view and three text views. The static bind method looks each child up by id in a fixed
 * order and calls the private constructor only when all four are found, so no field of a built
 * instance is null. The first id that is not found stops the lookups and is reported by resource
 * name in a NullPointerException. getRoot hands back the same view that was passed to bind.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerItemLianmaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView avatarView;

  @NonNull
  public final TextView lianmaiText;

  @NonNull
  public final TextView permissionSettingText;

  @NonNull
  public final TextView userNameText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private LiveDiscussManagerItemLianmaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatarView, @NonNull TextView lianmaiText,
      @NonNull TextView permissionSettingText, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.lianmaiText = lianmaiText;
    this.permissionSettingText = permissionSettingText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerItemLianmaiBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. For example, if tv_lianmai is absent, the later ids are never tried and the
      // message names tv_lianmai.
      id = R.id.iv_user_avatar;
      // findChildViewById searches the views under rootView rather than matching rootView itself.
      RoundWebImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_lianmai;
      TextView lianmaiText = ViewBindings.findChildViewById(rootView, id);
      if (lianmaiText == null) {
        break missingId;
      }

      id = R.id.tv_permission_setting;
      TextView permissionSettingText = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettingText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when all four children were found.
      return new LiveDiscussManagerItemLianmaiBinding((ConstraintLayout) rootView, avatarView,
          lianmaiText, permissionSettingText, userNameText);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full resource name, and it throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
