/*
 * Binds an offline co-learning list item whose ConstraintLayout root holds a rounded cover image
 * and text views for address, start time, status, title and reservation description. Only bind is
 * declared, so callers must supply a view tree they have already inflated. bind resolves the six
 * children in declared order and returns them together with the root. If any child is absent, it
 * throws a NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class OfflineColearningHolderItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView coverImg;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchReservationDesc;

  private OfflineColearningHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView coverImg, @NonNull TextView tvAddress,
      @NonNull TextView tvStartTime, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvWatchReservationDesc) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.tvAddress = tvAddress;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWatchReservationDesc = tvWatchReservationDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any given view, but succeeds only if the root is a ConstraintLayout and all six ids
   * can be found under it.
   */
  @NonNull
  public static OfflineColearningHolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each lookup lets the code after the block report exactly which view
    // failed; if tv_status is the first one absent, the message names tv_status and the later
    // lookups never run.
    missingId: {
      id = R.id.iv_cover_img;
      RoundedImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      // The cast fails with ClassCastException when the root is not a ConstraintLayout, even if
      // every child was found.
      return new OfflineColearningHolderItemBinding((ConstraintLayout) rootView, coverImg,
          tvAddress, tvStartTime, tvStatus, tvTitle, tvWatchReservationDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
