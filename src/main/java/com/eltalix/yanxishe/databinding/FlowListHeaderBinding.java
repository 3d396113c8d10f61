/*
 * Binds the flow_list_header layout, whose root is a RelativeLayout, to an ImageView, a
 * LinearLayout, a LottieAnimationView and two TextViews. inflate builds the view tree from
 * R.layout.flow_list_header and hands the root to bind. bind finds each child by id and returns an
 * instance only when all five exist. Callers that already hold an inflated root can call bind
 * directly. Either path throws NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.R;

public final class FlowListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView topicIcon;

  @NonNull
  public final LinearLayout topicLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView startExpress;

  @NonNull
  public final TextView topicName;

  private FlowListHeaderBinding(@NonNull RelativeLayout root, @NonNull ImageView topicIcon,
      @NonNull LinearLayout topicLayout, @NonNull LottieAnimationView lottieView,
      @NonNull TextView startExpress, @NonNull TextView topicName) {
    this.root = root;
    this.topicIcon = topicIcon;
    this.topicLayout = topicLayout;
    this.lottieView = lottieView;
    this.startExpress = startExpress;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlowListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the inflater use the parent to create the root's
    // layout parameters without adding the root to it yet.
    View root = inflater.inflate(R.layout.flow_list_header, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_topic_icon;
      ImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_start_express;
      TextView startExpress = ViewBindings.findChildViewById(rootView, id);
      if (startExpress == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new FlowListHeaderBinding((RelativeLayout) rootView, topicIcon, topicLayout,
          lottieView, startExpress, topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
