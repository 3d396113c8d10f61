/*
 * Gives typed access to the upper-wall fragment layout. Its ConstraintLayout root holds a keyword
 * list view, a close button, a web image for the step icon, step and page titles, and two plain
 * views for content and top background. inflate builds the tree from the layout resource and
 * delegates to bind. bind resolves the seven children by id in declaration order. On success it
 * yields a holder whose final fields all point into that one tree; on failure it throws an error
 * naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.SummarizeKeyWordListView;

public final class FragmentDiscussRoomV2UpperWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SummarizeKeyWordListView cvKeyWordList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebImageView ivStepIcon;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vContent;

  @NonNull
  public final View vTopBg;

  private FragmentDiscussRoomV2UpperWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull SummarizeKeyWordListView cvKeyWordList, @NonNull ImageView ivClose,
      @NonNull WebImageView ivStepIcon, @NonNull TextView tvStepTitle, @NonNull TextView tvTitle,
      @NonNull View vContent, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.cvKeyWordList = cvKeyWordList;
    this.ivClose = ivClose;
    this.ivStepIcon = ivStepIcon;
    this.tvStepTitle = tvStepTitle;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussRoomV2UpperWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind expects.
    // The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_discuss_room_v2_upper_wall, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussRoomV2UpperWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest one here is
      // reported, starting with cv_key_word_list.
      id = R.id.cv_key_word_list;
      // findChildViewById returns null when no view with the id exists under rootView. Its generic
      // result is assigned straight to the custom type, so a view with this id but another class
      // fails with a ClassCastException instead of the missing-view error.
      SummarizeKeyWordListView cvKeyWordList = ViewBindings.findChildViewById(rootView, id);
      if (cvKeyWordList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_step_icon;
      WebImageView ivStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStepIcon == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_content;
      View vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentDiscussRoomV2UpperWallBinding((ConstraintLayout) rootView, cvKeyWordList,
          ivClose, ivStepIcon, tvStepTitle, tvTitle, vContent, vTopBg);
    }
    // Reached only through a break, so id always holds the id assigned just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
