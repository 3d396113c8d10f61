/*
 * Binds the select step layout, a FrameLayout root with a close line view, a RecyclerView and a
 * top background view, to typed final fields. inflate produces the tree and hands it to bind. bind
 * requires all three children to exist before it builds the instance.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class DiscussRoomV2FragmentSelectStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeLine and vTopBg are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View closeLine;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final View vTopBg;

  private DiscussRoomV2FragmentSelectStepBinding(@NonNull FrameLayout rootView,
      @NonNull View closeLine, @NonNull RecyclerView recycleView, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.closeLine = closeLine;
    this.recycleView = recycleView;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentSelectStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. addView below attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_select_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentSelectStepBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_line, then recycle_view, then v_top_bg. The first null breaks out of the
    // block with id still holding that view's ID for the message.
    missingId: {
      id = R.id.close_line;
      View closeLine = ViewBindings.findChildViewById(rootView, id);
      if (closeLine == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DiscussRoomV2FragmentSelectStepBinding((FrameLayout) rootView, closeLine,
          recycleView, vTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
