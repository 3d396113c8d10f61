package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds discuss_room_v2_anchor_view: ivAnchorAvatar (iv_anchor_avatar), ivMasterTag (iv_master_tag), ivMute (iv_mute), lottieTalking (lottie_talking), tvAnchorName (tv_anchor_name), tvAnchorNameSecondary (tv_anchor_name_secondary).
 */
public final class DiscussRoomV2AnchorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivMasterTag;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final LottieAnimationView lottieTalking;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvAnchorNameSecondary;

  private DiscussRoomV2AnchorViewBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivAnchorAvatar, @NonNull ImageView ivMasterTag, @NonNull ImageView ivMute, @NonNull LottieAnimationView lottieTalking, @NonNull TextView tvAnchorName, @NonNull TextView tvAnchorNameSecondary) {
    this.rootView = rootView;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivMasterTag = ivMasterTag;
    this.ivMute = ivMute;
    this.lottieTalking = lottieTalking;
    this.tvAnchorName = tvAnchorName;
    this.tvAnchorNameSecondary = tvAnchorNameSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2AnchorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_anchor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2AnchorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundedImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }
      id = R.id.iv_master_tag;
      ImageView ivMasterTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterTag == null) {
        break missingId;
      }
      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }
      id = R.id.lottie_talking;
      LottieAnimationView lottieTalking = ViewBindings.findChildViewById(rootView, id);
      if (lottieTalking == null) {
        break missingId;
      }
      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }
      id = R.id.tv_anchor_name_secondary;
      TextView tvAnchorNameSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorNameSecondary == null) {
        break missingId;
      }
      return new DiscussRoomV2AnchorViewBinding((ConstraintLayout) rootView, ivAnchorAvatar, ivMasterTag, ivMute, lottieTalking, tvAnchorName, tvAnchorNameSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
