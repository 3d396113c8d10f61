package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * Binds discuss_room_v2_dialog_pic_guide: closeView (close_view), imageView (image_view).
 */
public final class DiscussRoomV2DialogPicGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView imageView;

  private DiscussRoomV2DialogPicGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogPicGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discuss_room_v2_dialog_pic_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2DialogPicGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      return new DiscussRoomV2DialogPicGuideBinding((FrameLayout) rootView, closeView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
