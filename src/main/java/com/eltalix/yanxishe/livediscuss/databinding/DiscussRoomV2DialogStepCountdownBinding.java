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
 * Binds discuss_room_v2_dialog_step_countdown: b (btn_step_tip_secondary), c (btn_step_tip_primary), e (layout_step_tip_countdown), f (tv_step_tip_seconds), g (tv_step_tip_title).
 */
public final class DiscussRoomV2DialogStepCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  private DiscussRoomV2DialogStepCountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView c, @NonNull LinearLayout e, @NonNull TextView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogStepCountdownBinding c(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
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
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.btn_step_tip_primary;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.layout_step_tip_countdown;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.tv_step_tip_seconds;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.tv_step_tip_title;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      return new DiscussRoomV2DialogStepCountdownBinding((LinearLayout) rootView, b, c, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
