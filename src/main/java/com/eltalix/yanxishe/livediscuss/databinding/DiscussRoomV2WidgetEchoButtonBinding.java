package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds discuss_room_v2_widget_echo_button: ivEcho (iv_echo), tvEchoTime (tv_echo_time).
 */
public final class DiscussRoomV2WidgetEchoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEcho;

  @NonNull
  public final TextView tvEchoTime;

  private DiscussRoomV2WidgetEchoButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEcho, @NonNull TextView tvEchoTime) {
    this.rootView = rootView;
    this.ivEcho = ivEcho;
    this.tvEchoTime = tvEchoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2WidgetEchoButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_widget_echo_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2WidgetEchoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_echo;
      ImageView ivEcho = ViewBindings.findChildViewById(rootView, id);
      if (ivEcho == null) {
        break missingId;
      }
      id = R.id.tv_echo_time;
      TextView tvEchoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEchoTime == null) {
        break missingId;
      }
      return new DiscussRoomV2WidgetEchoButtonBinding((LinearLayout) rootView, ivEcho, tvEchoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
