/*
 * Binds a list item layout that holds one message TextView, tv_msg_info, under a ConstraintLayout
 * root. Only bind is offered, so the caller must inflate the item view itself and pass its root;
 * bind looks up the TextView and throws a NullPointerException naming tv_msg_info if it is absent.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigLiveTrtcDiscussImmsgListItemChatCampTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgInfo;

  private BigLiveTrtcDiscussImmsgListItemChatCampTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMsgInfo) {
    this.rootView = rootView;
    this.tvMsgInfo = tvMsgInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigLiveTrtcDiscussImmsgListItemChatCampTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_msg_info;
      TextView tvMsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgInfo == null) {
        break missingId;
      }

      // The passed view must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new BigLiveTrtcDiscussImmsgListItemChatCampTextBinding((ConstraintLayout) rootView,
          tvMsgInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
