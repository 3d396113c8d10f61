/*
 * Binds the feedback screen layout, rooted at a LinearLayout, to a submit button, a text field, a
 * limit label, a title bar and three image slots. Each slot is made of an add layout, a rounded
 * image and a delete icon. inflate builds the tree from person_activity_feed_back_add and hands
 * its root to bind. bind looks up all thirteen children in a fixed order and either builds the
 * binding through the private constructor or throws naming the first absent id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CommonTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PersonActivityFeedBackAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Filled from the constructor's feedBackButton argument, which bind takes from the
   * button_feed_back lookup.
   */
  @NonNull
  public final Button buttonFeedBack;

  @NonNull
  public final EditText feedBackEdit;

  /**
   * The images, delete icons and add layouts pair up by their trailing digit: slot 1 uses
   * image_feed_back1, image_feed_back_delete1 and layout_feed_add1, and the same holds for 2 and
   * 3.
   */
  @NonNull
  public final RoundedImageView feedBackImage1;

  @NonNull
  public final RoundedImageView feedBackImage2;

  @NonNull
  public final RoundedImageView feedBackImage3;

  @NonNull
  public final ImageView feedBackDelete1;

  @NonNull
  public final ImageView feedBackDelete2;

  @NonNull
  public final ImageView feedBackDelete3;

  @NonNull
  public final RelativeLayout feedAddLayout1;

  @NonNull
  public final RelativeLayout feedAddLayout2;

  @NonNull
  public final RelativeLayout feedAddLayout3;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView feedBackLimit;

  private PersonActivityFeedBackAddBinding(@NonNull LinearLayout rootView,
      @NonNull Button feedBackButton, @NonNull EditText feedBackEdit,
      @NonNull RoundedImageView feedBackImage1, @NonNull RoundedImageView feedBackImage2,
      @NonNull RoundedImageView feedBackImage3, @NonNull ImageView feedBackDelete1,
      @NonNull ImageView feedBackDelete2, @NonNull ImageView feedBackDelete3,
      @NonNull RelativeLayout feedAddLayout1, @NonNull RelativeLayout feedAddLayout2,
      @NonNull RelativeLayout feedAddLayout3, @NonNull CommonTitleBar titleBar,
      @NonNull TextView feedBackLimit) {
    this.root = rootView;
    this.buttonFeedBack = feedBackButton;
    this.feedBackEdit = feedBackEdit;
    this.feedBackImage1 = feedBackImage1;
    this.feedBackImage2 = feedBackImage2;
    this.feedBackImage3 = feedBackImage3;
    this.feedBackDelete1 = feedBackDelete1;
    this.feedBackDelete2 = feedBackDelete2;
    this.feedBackDelete3 = feedBackDelete3;
    this.feedAddLayout1 = feedAddLayout1;
    this.feedAddLayout2 = feedAddLayout2;
    this.feedAddLayout3 = feedAddLayout3;
    this.titleBar = titleBar;
    this.feedBackLimit = feedBackLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PersonActivityFeedBackAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityFeedBackAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than parent, which bind
    // needs for its lookups and its root cast; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.person_activity_feed_back_add, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityFeedBackAddBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The first null among the thirteen lookups breaks out with id naming that view, and the views
    // after it are not searched.
    missingId: {
      id = R.id.button_feed_back;
      Button feedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedBackButton == null) {
        break missingId;
      }

      id = R.id.edit_feed_back;
      EditText feedBackEdit = ViewBindings.findChildViewById(rootView, id);
      if (feedBackEdit == null) {
        break missingId;
      }

      id = R.id.image_feed_back1;
      RoundedImageView feedBackImage1 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackImage1 == null) {
        break missingId;
      }

      id = R.id.image_feed_back2;
      RoundedImageView feedBackImage2 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackImage2 == null) {
        break missingId;
      }

      id = R.id.image_feed_back3;
      RoundedImageView feedBackImage3 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackImage3 == null) {
        break missingId;
      }

      id = R.id.image_feed_back_delete1;
      ImageView feedBackDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackDelete1 == null) {
        break missingId;
      }

      id = R.id.image_feed_back_delete2;
      ImageView feedBackDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackDelete2 == null) {
        break missingId;
      }

      id = R.id.image_feed_back_delete3;
      ImageView feedBackDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (feedBackDelete3 == null) {
        break missingId;
      }

      id = R.id.layout_feed_add1;
      RelativeLayout feedAddLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (feedAddLayout1 == null) {
        break missingId;
      }

      id = R.id.layout_feed_add2;
      RelativeLayout feedAddLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (feedAddLayout2 == null) {
        break missingId;
      }

      id = R.id.layout_feed_add3;
      RelativeLayout feedAddLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (feedAddLayout3 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_limit;
      TextView feedBackLimit = ViewBindings.findChildViewById(rootView, id);
      if (feedBackLimit == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order; several parameters share
      // a type, so a swap would still compile but bind views to the wrong fields.
      return new PersonActivityFeedBackAddBinding((LinearLayout) rootView, feedBackButton,
          feedBackEdit, feedBackImage1, feedBackImage2, feedBackImage3, feedBackDelete1,
          feedBackDelete2, feedBackDelete3, feedAddLayout1, feedAddLayout2, feedAddLayout3, titleBar,
          feedBackLimit);
    }
    // Example: if every view up to layout_feed_add3 is found but title_bar is not, id is
    // R.id.title_bar here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
