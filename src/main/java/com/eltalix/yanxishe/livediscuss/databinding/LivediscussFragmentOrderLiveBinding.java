/*
 * Binds the livediscuss_fragment_order_live layout, a FrameLayout root, to a WebImageView cover,
 * an order ConstraintLayout and five text views. inflate inflates without attaching, adds the view
 * to the parent on request and passes the root to bind. bind fetches the seven children in a fixed
 * order and builds the binding only when all are present. The first absent id ends the search and
 * is reported in a NullPointerException.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentOrderLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageView coverImage;

  @NonNull
  public final ConstraintLayout orderLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView teacherOneText;

  @NonNull
  public final TextView teacherTwoText;

  private LivediscussFragmentOrderLiveBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageView coverImage, @NonNull ConstraintLayout orderLayout,
      @NonNull TextView dateText, @NonNull TextView orderText, @NonNull TextView titleText,
      @NonNull TextView teacherOneText, @NonNull TextView teacherTwoText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.orderLayout = orderLayout;
    this.dateText = dateText;
    this.orderText = orderText;
    this.titleText = titleText;
    this.teacherOneText = teacherOneText;
    this.teacherTwoText = teacherTwoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentOrderLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root that bind expects, not the
    // parent; attachToParent true adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.livediscuss_fragment_order_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentOrderLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so the break path reads the id that just failed.
    missingId: {
      id = R.id.iv_course_cover;
      // The lookup's result type is inferred from the variable, so a view under
      // R.id.iv_course_cover that is not a WebImageView throws ClassCastException here instead of
      // taking the missing-id path.
      WebImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layout_order;
      ConstraintLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.tv_live_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_live_order;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_teacher_info_one;
      TextView teacherOneText = ViewBindings.findChildViewById(rootView, id);
      if (teacherOneText == null) {
        break missingId;
      }

      id = R.id.tv_teacher_info_two;
      TextView teacherTwoText = ViewBindings.findChildViewById(rootView, id);
      if (teacherTwoText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check; passing a view of another class to bind
      // fails here, after all children were found.
      return new LivediscussFragmentOrderLiveBinding((FrameLayout) rootView, coverImage, orderLayout,
          dateText, orderText, titleText, teacherOneText, teacherTwoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
