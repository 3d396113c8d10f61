/*
 * Binds a flow list item whose LinearLayout root holds a RoundWebImageView topic image and text
 * views for flow content, flow title and topic title. Only bind is declared, so the caller
 * inflates the row. bind resolves the four children in declared order. It returns a binding
 * holding them, or throws a NullPointerException with the resource name of the first missing one.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public final class PaperMyFlowListItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundWebImageView ivTopicImage;

  @NonNull
  public final TextView tvFlowContent;

  @NonNull
  public final TextView tvFlowTitle;

  @NonNull
  public final TextView tvTopicTitle;

  private PaperMyFlowListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundWebImageView ivTopicImage, @NonNull TextView tvFlowContent,
      @NonNull TextView tvFlowTitle, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivTopicImage = ivTopicImage;
    this.tvFlowContent = tvFlowContent;
    this.tvFlowTitle = tvFlowTitle;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a pre-inflated LinearLayout root that contains all four ids; any other root type fails
   * at the cast.
   */
  @NonNull
  public static PaperMyFlowListItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup is in progress, so a break names that view; if tv_flow_title is
    // absent, the message names tv_flow_title and tv_topic_title is never searched.
    missingId: {
      id = R.id.iv_topic_image;
      RoundWebImageView ivTopicImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicImage == null) {
        break missingId;
      }

      id = R.id.tv_flow_content;
      TextView tvFlowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowContent == null) {
        break missingId;
      }

      id = R.id.tv_flow_title;
      TextView tvFlowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout bindings, this root is cast to LinearLayout, matching the
      // getRoot return type.
      return new PaperMyFlowListItemBinding((LinearLayout) rootView, ivTopicImage, tvFlowContent,
          tvFlowTitle, tvTopicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
