/*
 * Holds typed references to one inflated discuss-room layout: its root, a Compose countdown view,
 * an oval anchor layout, a scrolling keyword view and six text views. There are two ways in.
 * Either inflate builds the view tree and passes it to bind, or a caller hands an existing tree
 * straight to bind. bind looks up each child by id in a fixed order, and either builds the object
 * from all of them or throws an exception naming the first id it could not find.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import androidx.compose.ui.platform.ComposeView;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2OvalAnchorLayout;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2ScrollKeyWorkView;

public final class BigliveTrtcdiscussDiscussRoomTmpActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view. bind stores the cast root here instead of looking up
   * a child, so any change made through one is visible through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView countDownView;

  @NonNull
  public final DiscussRoomV2OvalAnchorLayout ovalLayout;

  @NonNull
  public final DiscussRoomV2ScrollKeyWorkView scrollKeyWord;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvEchoAnchor;

  @NonNull
  public final TextView tvEchoKeyWord;

  @NonNull
  public final TextView tvNoSpeak;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSpeak;

  private BigliveTrtcdiscussDiscussRoomTmpActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ComposeView countDownView,
      @NonNull DiscussRoomV2OvalAnchorLayout ovalLayout,
      @NonNull DiscussRoomV2ScrollKeyWorkView scrollKeyWord, @NonNull TextView tvAdd,
      @NonNull TextView tvEchoAnchor, @NonNull TextView tvEchoKeyWord, @NonNull TextView tvNoSpeak,
      @NonNull TextView tvRemove, @NonNull TextView tvSpeak) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countDownView = countDownView;
    this.ovalLayout = ovalLayout;
    this.scrollKeyWord = scrollKeyWord;
    this.tvAdd = tvAdd;
    this.tvEchoAnchor = tvEchoAnchor;
    this.tvEchoKeyWord = tvEchoKeyWord;
    this.tvNoSpeak = tvNoSpeak;
    this.tvRemove = tvRemove;
    this.tvSpeak = tvSpeak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomTmpActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomTmpActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater itself never attaches the view. Passing parent still
    // lets the inflater build the root's layout params from it. When attachToParent is true,
    // addView below does the attaching, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_discuss_room_tmp_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomTmpActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any failed lookup breaks out to the throw that follows, while id still holds
    // the resource id of the missing view. Reaching the return inside means every child was found.
    missingId: {
      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each id is assigned before its lookup so the error path can report it. Lookups search the
      // root's descendants, and the first view missing in this order is the one named.
      id = R.id.countDownView;
      ComposeView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.oval_layout;
      DiscussRoomV2OvalAnchorLayout ovalLayout = ViewBindings.findChildViewById(rootView, id);
      if (ovalLayout == null) {
        break missingId;
      }

      id = R.id.scroll_key_word;
      DiscussRoomV2ScrollKeyWorkView scrollKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (scrollKeyWord == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_echo_anchor;
      TextView tvEchoAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvEchoAnchor == null) {
        break missingId;
      }

      id = R.id.tv_echo_keyWord;
      TextView tvEchoKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (tvEchoKeyWord == null) {
        break missingId;
      }

      id = R.id.tv_no_speak;
      TextView tvNoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSpeak == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_speak;
      TextView tvSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeak == null) {
        break missingId;
      }

      return new BigliveTrtcdiscussDiscussRoomTmpActivityBinding((ConstraintLayout) rootView,
          contentLayout, countDownView, ovalLayout, scrollKeyWord, tvAdd, tvEchoAnchor,
          tvEchoKeyWord, tvNoSpeak, tvRemove, tvSpeak);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a handler that catches only other exception types will
    // not intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
