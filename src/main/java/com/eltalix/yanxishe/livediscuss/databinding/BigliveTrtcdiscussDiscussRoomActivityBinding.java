package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2GuideView;

/**
 * Binds biglive_trtcdiscuss_discuss_room_activity: guideView (guide_view).
 */
public final class BigliveTrtcdiscussDiscussRoomActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiscussRoomV2GuideView guideView;

  private BigliveTrtcdiscussDiscussRoomActivityBinding(@NonNull FrameLayout rootView, @NonNull DiscussRoomV2GuideView guideView) {
    this.rootView = rootView;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_discuss_room_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDiscussRoomActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_view;
      DiscussRoomV2GuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }
      return new BigliveTrtcdiscussDiscussRoomActivityBinding((FrameLayout) rootView, guideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
