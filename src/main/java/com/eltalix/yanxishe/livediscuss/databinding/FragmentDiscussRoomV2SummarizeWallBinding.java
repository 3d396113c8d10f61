/*
 * Gives typed access to the summarize-wall fragment layout: a ConstraintLayout root holding an
 * arrow image, a "spread all" row with its label, and a RecyclerView. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up the four children by id in a
 * fixed order, then either builds the holder or throws an error that names the first id it could
 * not find. All fields are final and are set once by the private constructor, so a holder always
 * refers to a single view tree.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class FragmentDiscussRoomV2SummarizeWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpreadArrow;

  @NonNull
  public final LinearLayout llSpreadAll;

  @NonNull
  public final RecyclerView rvSummarizeWord;

  @NonNull
  public final TextView tvSpreadAll;

  private FragmentDiscussRoomV2SummarizeWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSpreadArrow, @NonNull LinearLayout llSpreadAll,
      @NonNull RecyclerView rvSummarizeWord, @NonNull TextView tvSpreadAll) {
    this.rootView = rootView;
    this.ivSpreadArrow = ivSpreadArrow;
    this.llSpreadAll = llSpreadAll;
    this.rvSummarizeWord = rvSummarizeWord;
    this.tvSpreadAll = tvSpreadAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussRoomV2SummarizeWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving attachment to the branch below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_discuss_room_v2_summarize_wall, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussRoomV2SummarizeWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_spread_arrow;
      ImageView ivSpreadArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpreadArrow == null) {
        break missingId;
      }

      id = R.id.ll_spread_all;
      LinearLayout llSpreadAll = ViewBindings.findChildViewById(rootView, id);
      if (llSpreadAll == null) {
        break missingId;
      }

      id = R.id.rv_summarize_word;
      RecyclerView rvSummarizeWord = ViewBindings.findChildViewById(rootView, id);
      if (rvSummarizeWord == null) {
        break missingId;
      }

      id = R.id.tv_spread_all;
      TextView tvSpreadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadAll == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding a view of any other type
      // fails here with a ClassCastException.
      return new FragmentDiscussRoomV2SummarizeWallBinding((ConstraintLayout) rootView, ivSpreadArrow,
          llSpreadAll, rvSummarizeWord, tvSpreadAll);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable. For example, if only the arrow was found, the message ends in id/ll_spread_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
