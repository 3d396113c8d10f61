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
 * Binds discuss_room_v2_dialog_guide: guideView (guide_view).
 */
public final class DiscussRoomV2DialogGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiscussRoomV2GuideView guideView;

  private DiscussRoomV2DialogGuideBinding(@NonNull FrameLayout rootView, @NonNull DiscussRoomV2GuideView guideView) {
    this.rootView = rootView;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2DialogGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_view;
      DiscussRoomV2GuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }
      return new DiscussRoomV2DialogGuideBinding((FrameLayout) rootView, guideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
