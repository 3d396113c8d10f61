/*
 * Binds the share platform list layout, a FrameLayout wrapping one RecyclerView, to typed fields.
 * inflate builds the view tree, and bind checks that the RecyclerView is present, throwing with
 * its resource name if it is not.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class ViewSharePlatformListBroadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvShareMedia;

  private ViewSharePlatformListBroadBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvShareMedia) {
    this.rootView = rootView;
    this.rvShareMedia = rvShareMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePlatformListBroadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached by hand below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_share_platform_list_broad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePlatformListBroadBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, reports its id.
    int id;
    missingId: {
      id = R.id.rv_share_media;
      RecyclerView rvShareMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvShareMedia == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ViewSharePlatformListBroadBinding((FrameLayout) rootView, rvShareMedia);
    }
    // Reached only when rv_share_media is absent; id still holds that child's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
