/*
 * Binds the manager header layout, a LinearLayout root holding a live-status block, a
 * prepare-start block, eight labels, a Lottie animation view and a top background view. inflate
 * builds the tree from live_discuss_manager_header_view and passes its root to bind. bind resolves
 * all twelve children by id in declaration order. It either returns a holder with final references
 * into that tree or throws an error naming the first absent id. Callers read the public fields
 * instead of searching the tree themselves.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLiveStatus;

  @NonNull
  public final LinearLayout layoutPrepareStart;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvDisconnMick;

  @NonNull
  public final TextView tvLianmaiOp;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLiveTip;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvPrepareFinish;

  @NonNull
  public final TextView tvPrepareStart;

  /**
   * Typed as LottieAnimationView despite its tv prefix, so TextView calls do not apply to it.
   */
  @NonNull
  public final LottieAnimationView tvWaitStart;

  @NonNull
  public final View vTopBg;

  private LiveDiscussManagerHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutLiveStatus, @NonNull LinearLayout layoutPrepareStart,
      @NonNull TextView tvCamera, @NonNull TextView tvDisconnMick, @NonNull TextView tvLianmaiOp,
      @NonNull TextView tvLiveStatus, @NonNull TextView tvLiveTip, @NonNull TextView tvMicrophone,
      @NonNull TextView tvPrepareFinish, @NonNull TextView tvPrepareStart,
      @NonNull LottieAnimationView tvWaitStart, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.layoutLiveStatus = layoutLiveStatus;
    this.layoutPrepareStart = layoutPrepareStart;
    this.tvCamera = tvCamera;
    this.tvDisconnMick = tvDisconnMick;
    this.tvLianmaiOp = tvLianmaiOp;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTip = tvLiveTip;
    this.tvMicrophone = tvMicrophone;
    this.tvPrepareFinish = tvPrepareFinish;
    this.tvPrepareStart = tvPrepareStart;
    this.tvWaitStart = tvWaitStart;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own LinearLayout root comes back for bind. The parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.live_discuss_manager_header_view, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussManagerHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing;
      // layout_live_status is checked first.
      id = R.id.layout_live_status;
      ConstraintLayout layoutLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveStatus == null) {
        break missingId;
      }

      id = R.id.layout_prepare_start;
      LinearLayout layoutPrepareStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrepareStart == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_disconn_mick;
      TextView tvDisconnMick = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnMick == null) {
        break missingId;
      }

      id = R.id.tv_lianmai_op;
      TextView tvLianmaiOp = ViewBindings.findChildViewById(rootView, id);
      if (tvLianmaiOp == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_tip;
      TextView tvLiveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTip == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      TextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_prepare_finish;
      TextView tvPrepareFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareFinish == null) {
        break missingId;
      }

      id = R.id.tv_prepare_start;
      TextView tvPrepareStart = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareStart == null) {
        break missingId;
      }

      id = R.id.tv_wait_start;
      // Assigning the generic result to LottieAnimationView means a different view class under
      // tv_wait_start throws a ClassCastException rather than the missing-view error.
      LottieAnimationView tvWaitStart = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitStart == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast requires the header root to be a LinearLayout; any other root type fails here.
      return new LiveDiscussManagerHeaderViewBinding((LinearLayout) rootView, layoutLiveStatus,
          layoutPrepareStart, tvCamera, tvDisconnMick, tvLianmaiOp, tvLiveStatus, tvLiveTip,
          tvMicrophone, tvPrepareFinish, tvPrepareStart, tvWaitStart, vTopBg);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
