/*
 * Binds an anchor video tile whose ConstraintLayout root holds an avatar image, a TXCloudVideoView
 * video surface, a user info text and a top background view. inflate creates the tree from its
 * layout without attaching it, adds it to the parent on request and delegates to bind. bind finds
 * the four children one after another and either returns a binding holding all of them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class TrtcLiveAnchorVideoviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView avatarView;

  @NonNull
  public final TXCloudVideoView liveCloudView;

  @NonNull
  public final TextView userInfoView;

  /**
   * Typed as plain View, so any view class placed under v_top_bg satisfies the lookup.
   */
  @NonNull
  public final View topBgView;

  private TrtcLiveAnchorVideoviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatarView, @NonNull TXCloudVideoView liveCloudView,
      @NonNull TextView userInfoView, @NonNull View topBgView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.liveCloudView = liveCloudView;
    this.userInfoView = userInfoView;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trtc_live_anchor_videoview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Each step overwrites id before searching, so after a break id names the failing child; for
      // example, a missing tv_user_info leaves id at R.id.tv_user_info, and the error reports that
      // resource name.
      id = R.id.iv_user_avatar;
      RoundWebImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.live_cloud_view;
      TXCloudVideoView liveCloudView = ViewBindings.findChildViewById(rootView, id);
      if (liveCloudView == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose top view is of another type fails
      // here with ClassCastException even when all four children exist.
      return new TrtcLiveAnchorVideoviewLayoutBinding((ConstraintLayout) rootView, avatarView,
          liveCloudView, userInfoView, topBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
