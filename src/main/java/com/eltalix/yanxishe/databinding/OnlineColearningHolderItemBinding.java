/*
 * Binds an online co-learning list item: a ConstraintLayout root with a rounded cover image, a
 * Lottie status animation inside a status LinearLayout, and text views for start time, status,
 * teacher, title and reservation description. Only bind is declared, so the caller does the
 * inflating. bind checks the eight children in declared order and returns a binding holding them
 * all. Otherwise it throws a NullPointerException with the first missing view's resource name.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class OnlineColearningHolderItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView coverImg;

  @NonNull
  public final LottieAnimationView ivStatus;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchReservationDesc;

  private OnlineColearningHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView coverImg, @NonNull LottieAnimationView ivStatus,
      @NonNull LinearLayout layoutStatus, @NonNull TextView tvStartTime,
      @NonNull TextView tvStatus, @NonNull TextView tvTeacher, @NonNull TextView tvTitle,
      @NonNull TextView tvWatchReservationDesc) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.ivStatus = ivStatus;
    this.layoutStatus = layoutStatus;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.tvTeacher = tvTeacher;
    this.tvTitle = tvTitle;
    this.tvWatchReservationDesc = tvWatchReservationDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The given view must already contain every listed id; this method performs lookups only and
   * inflates nothing.
   */
  @NonNull
  public static OnlineColearningHolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup so a break names the failing one; for example, if
    // layout_status is the first absent view, iv_cover_img and iv_status have already been found
    // and the error names layout_status.
    missingId: {
      id = R.id.iv_cover_img;
      RoundedImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      // ivStatus is typed as LottieAnimationView, so the view under iv_status must be one;
      // ViewBindings returns it with that generic type and no check at this line.
      id = R.id.iv_status;
      LottieAnimationView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      TextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_reservation_desc;
      TextView tvWatchReservationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchReservationDesc == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups is null; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new OnlineColearningHolderItemBinding((ConstraintLayout) rootView, coverImg, ivStatus,
          layoutStatus, tvStartTime, tvStatus, tvTeacher, tvTitle, tvWatchReservationDesc);
    }
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels apart from variable names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
