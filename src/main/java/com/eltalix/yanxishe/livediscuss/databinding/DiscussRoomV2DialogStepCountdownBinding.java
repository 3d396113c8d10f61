package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds discuss_room_v2_dialog_step_countdown.
 */
public final class DiscussRoomV2DialogStepCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStepTipSecondary;

  @NonNull
  public final TextView btnStepTipPrimary;

  @NonNull
  public final LinearLayout layoutStepTipCountdown;

  @NonNull
  public final TextView tvStepTipSeconds;

  @NonNull
  public final TextView tvStepTipTitle;

  private DiscussRoomV2DialogStepCountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStepTipSecondary, @NonNull TextView btnStepTipPrimary, @NonNull LinearLayout layoutStepTipCountdown, @NonNull TextView tvStepTipSeconds, @NonNull TextView tvStepTipTitle) {
    this.rootView = rootView;
    this.btnStepTipSecondary = btnStepTipSecondary;
    this.btnStepTipPrimary = btnStepTipPrimary;
    this.layoutStepTipCountdown = layoutStepTipCountdown;
    this.tvStepTipSeconds = tvStepTipSeconds;
    this.tvStepTipTitle = tvStepTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogStepCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_dialog_step_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2DialogStepCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_step_tip_secondary;
      TextView btnStepTipSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnStepTipSecondary == null) {
        break missingId;
      }
      id = R.id.btn_step_tip_primary;
      TextView btnStepTipPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnStepTipPrimary == null) {
        break missingId;
      }
      id = R.id.layout_step_tip_countdown;
      LinearLayout layoutStepTipCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepTipCountdown == null) {
        break missingId;
      }
      id = R.id.tv_step_tip_seconds;
      TextView tvStepTipSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTipSeconds == null) {
        break missingId;
      }
      id = R.id.tv_step_tip_title;
      TextView tvStepTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTipTitle == null) {
        break missingId;
      }
      return new DiscussRoomV2DialogStepCountdownBinding((LinearLayout) rootView, btnStepTipSecondary, btnStepTipPrimary, layoutStepTipCountdown, tvStepTipSeconds, tvStepTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
