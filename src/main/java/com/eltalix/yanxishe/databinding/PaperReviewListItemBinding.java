/*
 * Binds a list-item layout rooted at a ConstraintLayout to typed references for an avatar, a paper
 * title, topic info, a user name and time line, and a topic mark image. The private constructor
 * leaves bind as the only way to get an instance. bind looks up the five children in a fixed order
 * and either builds the binding or throws with the resource name of the first id it could not
 * find.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public final class PaperReviewListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundWebImageView avatar;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final TextView topicInfo;

  @NonNull
  public final TextView userNameTime;

  @NonNull
  public final WebImageView topicMark;

  private PaperReviewListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatar, @NonNull TextView paperTitle,
      @NonNull TextView topicInfo, @NonNull TextView userNameTime,
      @NonNull WebImageView topicMark) {
    this.root = rootView;
    this.avatar = avatar;
    this.paperTitle = paperTitle;
    this.topicInfo = topicInfo;
    this.userNameTime = userNameTime;
    this.topicMark = topicMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaperReviewListItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out of this block with id still holding the view just searched for,
    // so the code after the block knows which view was absent.
    missingId: {
      id = R.id.rwimg_avatar;
      RoundWebImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_paper_title;
      TextView paperTitle = ViewBindings.findChildViewById(rootView, id);
      if (paperTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_info;
      TextView topicInfo = ViewBindings.findChildViewById(rootView, id);
      if (topicInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_name_time;
      TextView userNameTime = ViewBindings.findChildViewById(rootView, id);
      if (userNameTime == null) {
        break missingId;
      }

      id = R.id.webimg_topic_mark;
      WebImageView topicMark = ViewBindings.findChildViewById(rootView, id);
      if (topicMark == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // given view is not a ConstraintLayout.
      return new PaperReviewListItemBinding((ConstraintLayout) rootView, avatar, paperTitle,
          topicInfo, userNameTime, topicMark);
    }
    // Example: if rwimg_avatar and tv_paper_title are found but tv_topic_info is not, id holds
    // R.id.tv_topic_info here and getResourceName expands it to its full package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
