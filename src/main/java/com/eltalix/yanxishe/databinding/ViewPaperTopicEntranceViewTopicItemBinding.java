/*
 * Holds typed references to the views of the topic item layout: a round web image, two text views
 * and the root ConstraintLayout, which also serves as itemLayout. inflate always inflates
 * detached, adds the result to the parent itself when asked, and passes the root to bind. bind
 * resolves each required child by id and either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public final class ViewPaperTopicEntranceViewTopicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView ivTopic;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvPaperNumberDes;

  @NonNull
  public final TextView tvTopicTitle;

  private ViewPaperTopicEntranceViewTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView ivTopic, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView tvPaperNumberDes, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivTopic = ivTopic;
    this.itemLayout = itemLayout;
    this.tvPaperNumberDes = tvPaperNumberDes;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaperTopicEntranceViewTopicItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the item view itself rather than the
    // parent; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_paper_topic_entrance_view_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaperTopicEntranceViewTopicItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block can put that id's resource name in the exception.
    missingId: {
      id = R.id.iv_topic;
      RoundWebImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      // The root itself is used as itemLayout, so the layout's root must be a ConstraintLayout or
      // this cast throws.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.tv_paper_number_des;
      TextView tvPaperNumberDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperNumberDes == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      return new ViewPaperTopicEntranceViewTopicItemBinding((ConstraintLayout) rootView,
          ivTopic, itemLayout, tvPaperNumberDes, tvTopicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
