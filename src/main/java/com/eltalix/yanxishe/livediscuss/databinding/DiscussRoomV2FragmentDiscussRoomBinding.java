/*
 * Holds the discuss room fragment's views in typed final fields: a FrameLayout root, a background
 * image, five Lottie emote views, a popup FrameLayout and a DiscussRoomV2PagerView. inflate builds
 * the view tree from the layout resource and passes it to bind. bind looks up every required child
 * by ID and hands the results to the private constructor. bind can also be called on a tree
 * inflated elsewhere.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2PagerView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DiscussRoomV2FragmentDiscussRoomBinding implements ViewBinding {
  /**
   * Root of the bound tree, which getRoot returns; rootContainer refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RoundedImageView ivBg;

  @NonNull
  public final LottieAnimationView lottieEmote1;

  @NonNull
  public final LottieAnimationView lottieEmote2;

  @NonNull
  public final LottieAnimationView lottieEmote3;

  @NonNull
  public final LottieAnimationView lottieEmote4;

  @NonNull
  public final LottieAnimationView lottieEmote5;

  @NonNull
  public final FrameLayout popFramelayout;

  @NonNull
  public final DiscussRoomV2PagerView rvDiscussRoom;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument in the tree.
   */
  private DiscussRoomV2FragmentDiscussRoomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer, @NonNull RoundedImageView ivBg,
      @NonNull LottieAnimationView lottieEmote1, @NonNull LottieAnimationView lottieEmote2,
      @NonNull LottieAnimationView lottieEmote3, @NonNull LottieAnimationView lottieEmote4,
      @NonNull LottieAnimationView lottieEmote5, @NonNull FrameLayout popFramelayout,
      @NonNull DiscussRoomV2PagerView rvDiscussRoom) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.ivBg = ivBg;
    this.lottieEmote1 = lottieEmote1;
    this.lottieEmote2 = lottieEmote2;
    this.lottieEmote3 = lottieEmote3;
    this.lottieEmote4 = lottieEmote4;
    this.lottieEmote5 = lottieEmote5;
    this.popFramelayout = popFramelayout;
    this.rvDiscussRoom = rvDiscussRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentDiscussRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself and parent only
    // supplies layout params. With true it would return parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_discuss_room, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentDiscussRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view. For example, if iv_bg, lottie_emote1 and lottie_emote2 are found but
    // lottie_emote3 is not, the exception names lottie_emote3.
    missingId: {
      // The root layout doubles as the container field.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.iv_bg;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view matches.
      RoundedImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.lottie_emote1;
      LottieAnimationView lottieEmote1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmote1 == null) {
        break missingId;
      }

      id = R.id.lottie_emote2;
      LottieAnimationView lottieEmote2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmote2 == null) {
        break missingId;
      }

      id = R.id.lottie_emote3;
      LottieAnimationView lottieEmote3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmote3 == null) {
        break missingId;
      }

      id = R.id.lottie_emote4;
      LottieAnimationView lottieEmote4 = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmote4 == null) {
        break missingId;
      }

      id = R.id.lottie_emote5;
      LottieAnimationView lottieEmote5 = ViewBindings.findChildViewById(rootView, id);
      if (lottieEmote5 == null) {
        break missingId;
      }

      id = R.id.pop_framelayout;
      FrameLayout popFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (popFramelayout == null) {
        break missingId;
      }

      id = R.id.rv_discuss_room;
      DiscussRoomV2PagerView rvDiscussRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscussRoom == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeed. A root that is not a FrameLayout has
      // already failed with ClassCastException at the first cast in this block, before any lookup.
      return new DiscussRoomV2FragmentDiscussRoomBinding((FrameLayout) rootView, rootContainer,
          ivBg, lottieEmote1, lottieEmote2, lottieEmote3, lottieEmote4, lottieEmote5,
          popFramelayout, rvDiscussRoom);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
