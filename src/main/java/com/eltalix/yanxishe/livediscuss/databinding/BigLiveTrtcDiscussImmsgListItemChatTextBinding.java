/*
 * Binds a chat text list item whose only child view is the tv_msg_info TextView, with a
 * ConstraintLayout root. The caller inflates the item view and passes it to bind, which resolves
 * the TextView by id or throws a NullPointerException carrying its resource name.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigLiveTrtcDiscussImmsgListItemChatTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgInfo;

  private BigLiveTrtcDiscussImmsgListItemChatTextBinding(@NonNull ConstraintLayout rootView,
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
  public static BigLiveTrtcDiscussImmsgListItemChatTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // With a single lookup, id can only be tv_msg_info when the error is built.
    missingId: {
      id = R.id.tv_msg_info;
      TextView tvMsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgInfo == null) {
        break missingId;
      }

      // Fails with ClassCastException instead if the root is not a ConstraintLayout.
      return new BigLiveTrtcDiscussImmsgListItemChatTextBinding((ConstraintLayout) rootView,
          tvMsgInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
