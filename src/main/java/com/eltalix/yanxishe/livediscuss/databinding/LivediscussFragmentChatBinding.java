/*
 * Gives typed access to the chat screen layout, rooted at a ConstraintLayout. It covers a manager
 * button view, a camp action view, a group chooser view, three image views, a bottom
 * ConstraintLayout, the message RecyclerView and two text views. inflate creates the root and
 * passes it to bind. bind resolves the ten children one by one in a fixed order and constructs the
 * instance only when none is missing. The first absent id aborts the search and is named in a
 * NullPointerException. getRoot returns the outer ConstraintLayout, which is a different object
 * from bottomLayout.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.livediscuss.widget.CampActionView;
import com.eltalix.yanxishe.modules.livediscuss.widget.ChoseDivideGroupView;
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveManagerBtnView;

public final class LivediscussFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrtcLiveManagerBtnView btnConnMike;

  @NonNull
  public final CampActionView campActionView;

  @NonNull
  public final ChoseDivideGroupView choseDivideGroupView;

  @NonNull
  public final ImageView flowInputImage;

  @NonNull
  public final ImageView fullScreenImage;

  @NonNull
  public final ImageView groupingModeImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RecyclerView chatMsgList;

  @NonNull
  public final TextView addDiscussGroupText;

  @NonNull
  public final TextView imInputText;

  /**
   * The constructor takes the root plus ten children in the same order bind finds them. It is
   * private because only bind has established that all of them are non-null.
   */
  private LivediscussFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrtcLiveManagerBtnView btnConnMike, @NonNull CampActionView campActionView,
      @NonNull ChoseDivideGroupView choseDivideGroupView, @NonNull ImageView flowInputImage,
      @NonNull ImageView fullScreenImage, @NonNull ImageView groupingModeImage,
      @NonNull ConstraintLayout bottomLayout, @NonNull RecyclerView chatMsgList,
      @NonNull TextView addDiscussGroupText, @NonNull TextView imInputText) {
    this.rootView = rootView;
    this.btnConnMike = btnConnMike;
    this.campActionView = campActionView;
    this.choseDivideGroupView = choseDivideGroupView;
    this.flowInputImage = flowInputImage;
    this.fullScreenImage = fullScreenImage;
    this.groupingModeImage = groupingModeImage;
    this.bottomLayout = bottomLayout;
    this.chatMsgList = chatMsgList;
    this.addDiscussGroupText = addDiscussGroupText;
    this.imInputText = imInputText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to inflate. The root is returned unattached, so
    // bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_chat, parent, false);
    // Adding the view by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; its id is then reported.
    int id;
    missingId: {
      // The id variable tracks the lookup in progress. On a break it still names the view that was
      // not found, which the message below reports.
      id = R.id.btn_conn_mike;
      TrtcLiveManagerBtnView btnConnMike = ViewBindings.findChildViewById(rootView, id);
      if (btnConnMike == null) {
        break missingId;
      }

      id = R.id.campActionView;
      CampActionView campActionView = ViewBindings.findChildViewById(rootView, id);
      if (campActionView == null) {
        break missingId;
      }

      id = R.id.choseDivideGroupView;
      ChoseDivideGroupView choseDivideGroupView = ViewBindings.findChildViewById(rootView, id);
      if (choseDivideGroupView == null) {
        break missingId;
      }

      id = R.id.iv_flow_input;
      ImageView flowInputImage = ViewBindings.findChildViewById(rootView, id);
      if (flowInputImage == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView fullScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImage == null) {
        break missingId;
      }

      id = R.id.iv_grouping_mode_setting;
      ImageView groupingModeImage = ViewBindings.findChildViewById(rootView, id);
      if (groupingModeImage == null) {
        break missingId;
      }

      // bottomLayout is found by id under the root, so the layout has at least two
      // ConstraintLayouts, and this one is never the root itself.
      id = R.id.layout_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Only the RecyclerView is bound here. Its adapter and layout manager are left for the
      // caller to set.
      id = R.id.rv_chat_msg;
      RecyclerView chatMsgList = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgList == null) {
        break missingId;
      }

      id = R.id.tv_add_discuss_group;
      TextView addDiscussGroupText = ViewBindings.findChildViewById(rootView, id);
      if (addDiscussGroupText == null) {
        break missingId;
      }

      id = R.id.tv_im_input;
      TextView imInputText = ViewBindings.findChildViewById(rootView, id);
      if (imInputText == null) {
        break missingId;
      }

      // All ten lookups succeeded, so every constructor argument is non-null. The root cast still
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LivediscussFragmentChatBinding((ConstraintLayout) rootView, btnConnMike,
          campActionView, choseDivideGroupView, flowInputImage, fullScreenImage,
          groupingModeImage, bottomLayout, chatMsgList, addDiscussGroupText, imInputText);
    }
    // getResourceName gives a readable name such as the full entry for rv_chat_msg. It throws if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
