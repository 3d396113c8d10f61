/*
 * Binds the paper topic entrance layout, rooted at a LinearLayout, to a title, an all button, an
 * introduce button, a short introduction text with its FrameLayout and close icon, and a topic
 * LinearLayout. inflate creates the tree from view_paper_topic_entrance_view and hands its root to
 * bind. bind finds the seven children in a fixed order and either builds the binding through the
 * private constructor or throws with the resource name of the first absent id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;

public final class ViewPaperTopicEntranceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout shortIntroduceLayout;

  @NonNull
  public final LinearLayout topicLayout;

  @NonNull
  public final TextView allButton;

  @NonNull
  public final TextView introduceButton;

  @NonNull
  public final TextView shortIntroduce;

  @NonNull
  public final TextView title;

  private ViewPaperTopicEntranceViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull FrameLayout shortIntroduceLayout,
      @NonNull LinearLayout topicLayout, @NonNull TextView allButton,
      @NonNull TextView introduceButton, @NonNull TextView shortIntroduce,
      @NonNull TextView title) {
    this.root = rootView;
    this.closeIcon = closeIcon;
    this.shortIntroduceLayout = shortIntroduceLayout;
    this.topicLayout = topicLayout;
    this.allButton = allButton;
    this.introduceButton = introduceButton;
    this.shortIntroduce = shortIntroduce;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPaperTopicEntranceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // LinearLayout; parent only supplies layout params here, and when attachToParent is true it
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_paper_topic_entrance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaperTopicEntranceViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in order, starting with iv_short_introduce_close; the first null stops the
    // search and leaves id on that view, so no later view is checked.
    missingId: {
      id = R.id.iv_short_introduce_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.layout_short_introduce;
      FrameLayout shortIntroduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortIntroduceLayout == null) {
        break missingId;
      }

      id = R.id.layout_topic;
      LinearLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.tv_introduce_btn;
      TextView introduceButton = ViewBindings.findChildViewById(rootView, id);
      if (introduceButton == null) {
        break missingId;
      }

      id = R.id.tv_short_introduce;
      TextView shortIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (shortIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; allButton, introduceButton, shortIntroduce
      // and title are all TextViews, so a swap would compile and attach views to the wrong fields.
      return new ViewPaperTopicEntranceViewBinding((LinearLayout) rootView, closeIcon,
          shortIntroduceLayout, topicLayout, allButton, introduceButton, shortIntroduce, title);
    }
    // Example: if every view except tv_introduce_btn is found, the search stops there with id
    // holding R.id.tv_introduce_btn, and the NullPointerException message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
