/*
 * Binds the more-functions panel layout, a LinearLayout root with an emote RecyclerView and two
 * TextViews, to typed fields. inflate builds the tree and passes it to bind. bind requires all
 * three children and otherwise throws, naming the first one absent.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class DiscussRoomV2FuncMorePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEmote;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChatMsg;

  private DiscussRoomV2FuncMorePanelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEmote, @NonNull TextView tvCancel, @NonNull TextView tvChatMsg) {
    this.rootView = rootView;
    this.rvEmote = rvEmote;
    this.tvCancel = tvCancel;
    this.tvChatMsg = tvChatMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FuncMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this view the panel root. addView attaches it only on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.discuss_room_v2_func_more_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FuncMorePanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_emote, then tv_cancel, then tv_chat_msg. If rv_emote is found but tv_cancel
    // is not, id holds R.id.tv_cancel after the break, and the message names it.
    missingId: {
      id = R.id.rv_emote;
      RecyclerView rvEmote = ViewBindings.findChildViewById(rootView, id);
      if (rvEmote == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_chat_msg;
      TextView tvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMsg == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new DiscussRoomV2FuncMorePanelBinding((LinearLayout) rootView, rvEmote, tvCancel,
          tvChatMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
