/*
 * Binds a system message list item: an ImageView and a TextView under a ConstraintLayout root.
 * There is no inflate here, so the caller inflates the item and calls bind with its root, which
 * finds iv_msg_image and then tv_msg and throws naming the first one missing.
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

public final class BigLiveTrtcDiscussImmsgListItemChatSysTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMsgImage;

  @NonNull
  public final TextView tvMsg;

  private BigLiveTrtcDiscussImmsgListItemChatSysTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMsgImage, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivMsgImage = ivMsgImage;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigLiveTrtcDiscussImmsgListItemChatSysTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // Looked up before tv_msg, so if both are absent the error reports iv_msg_image.
      id = R.id.iv_msg_image;
      ImageView ivMsgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Both children are non-null at this point, but the root cast can still fail with
      // ClassCastException if the item's top element is not a ConstraintLayout.
      return new BigLiveTrtcDiscussImmsgListItemChatSysTextBinding((ConstraintLayout) rootView,
          ivMsgImage, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
